/*
 * Holds one dialog, titled from resource s6519, and passes it to AronFrame.addFrame whenever
 * showDialog runs.
 */
package com.tordara.forms.creditBank.manage;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Zpravy do internetoveho bankovnictvi.
 */
public class MessagesIBDialog extends DzDialogFrame {
	private static MessagesIBDialog instance = null;

	private MessagesIBDialog() {
		super(res.getString("s6519"), 500, 400, false);
	}

	public static void showDialog() {
		// Built on the first call only; later calls reuse it.
		if (instance == null) {
			instance = new MessagesIBDialog();
		}
		AronFrame.addFrame(instance);
	}
}
