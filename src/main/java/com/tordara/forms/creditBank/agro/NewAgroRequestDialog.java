package com.tordara.forms.creditBank.agro;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Opened from AronMenu (dzAgroRequestNewMenu). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class NewAgroRequestDialog extends DzDialogFrame {

	private static NewAgroRequestDialog instance = null;

	private NewAgroRequestDialog() {
		super(res.getString("s7818"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new NewAgroRequestDialog();
		}
		AronFrame.addFrame(instance);
	}
}
