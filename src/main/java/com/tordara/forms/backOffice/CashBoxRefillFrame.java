package com.tordara.forms.backOffice;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Opened from AronMenu (casseRefillItem). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class CashBoxRefillFrame extends DzDialogFrame {

	private static CashBoxRefillFrame instance = null;

	private CashBoxRefillFrame() {
		super(res.getString("s8997"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new CashBoxRefillFrame();
		}
		AronFrame.addFrame(instance);
	}
}
