package com.tordara.forms.nus.swing;

/**
 * Odberatel notifikaci o zmene "firmy" (viz FisFirm).
 */
public interface FisFirmListener {
	/**
	 * Zavolano po zmene firmy.
	 */
	public void firmChanged();
}
