/*
 * Keeps one dialog titled by resource s5052, created on first use, and hands that same dialog to
 * AronFrame.addFrame on every showDialog call.
 */
package com.tordara.forms.abroad;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Kurzy zahranicnich trhu.
 */
public class AbroadRateDialog extends FioDialogFrame {
	private static AbroadRateDialog instance = null;

	private AbroadRateDialog() {
		super(res.getString("s5052"), 400, 300, false);
	}

	private static AbroadRateDialog instance() {
		if (instance == null) {
			instance = new AbroadRateDialog();
		}
		return instance;
	}

	/**
	 * Repeated calls reuse the existing dialog rather than build a new one.
	 */
	public static void showDialog() {
		AronFrame.addFrame(instance());
	}
}
