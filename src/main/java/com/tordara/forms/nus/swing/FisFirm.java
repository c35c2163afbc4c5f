package com.tordara.forms.nus.swing;

import java.util.ArrayList;
import java.util.List;

/**
 * Aktualne zvolena "firma" ucetnictvi a odberatele notifikaci o jeji zmene. Okna NusInternalFrame
 * a NusDialogFrame se prihlasi pri svem vytvoreni.
 */
public class FisFirm {
	private static long idFirma = 0;
	private static String title = "";
	private static final List<FisFirmListener> listeners = new ArrayList<FisFirmListener>();

	private FisFirm() {
	}

	/**
	 * @return ID aktualni firmy
	 */
	public static long getFisFirm() {
		return idFirma;
	}

	/**
	 * @return nazev aktualni firmy (do titulku hlavniho okna)
	 */
	public static String getFisFirmTitle() {
		return title;
	}

	/**
	 * Prihlasi odber notifikaci o zmene firmy.
	 */
	public static void addListener(FisFirmListener listener) {
		synchronized (listeners) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}
}
