package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Opened from AronMenu (repairTransferDzMenu). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class RepairTransferDialog extends DzDialogFrame {

	private static RepairTransferDialog instance = null;

	private RepairTransferDialog() {
		super(res.getString("s5746"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new RepairTransferDialog();
		}
		AronFrame.addFrame(instance);
	}
}
