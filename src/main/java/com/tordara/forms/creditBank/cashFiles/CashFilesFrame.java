package com.tordara.forms.creditBank.cashFiles;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Opened from AronMenu (inventoryAdminItem). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class CashFilesFrame extends DzDialogFrame {

	private static CashFilesFrame instance = null;

	private CashFilesFrame() {
		super(res.getString("s6363"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new CashFilesFrame();
		}
		AronFrame.addFrame(instance);
	}
}
