package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Opened from AronMenu (itemCalculateChargeMenu). The form's content is not in the sources; only
 * its frame, title and showDialog are.
 */
public class CalculateChargeDialog extends DzDialogFrame {

	private static CalculateChargeDialog instance = null;

	private CalculateChargeDialog() {
		super(res.getString("s10069"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new CalculateChargeDialog();
		}
		AronFrame.addFrame(instance);
	}
}
