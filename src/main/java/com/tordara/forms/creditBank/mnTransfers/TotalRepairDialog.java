package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Opened from AronMenu (totalRepairDzMenu). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class TotalRepairDialog extends DzDialogFrame {

	private static TotalRepairDialog instance = null;

	private TotalRepairDialog() {
		super(res.getString("s5745"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new TotalRepairDialog();
		}
		AronFrame.addFrame(instance);
	}
}
