package com.tordara.forms.se;

import com.tordara.forms.AronFrame;
import com.tordara.swing.SeDialogFrame;

/**
 * Opened from AronMenu (universSeMenu). The form's content is not in the sources; only its frame,
 * title and showDialog are.
 */
public class UniversalSeDialog extends SeDialogFrame {

	private static UniversalSeDialog instance = null;

	private UniversalSeDialog() {
		super(res.getString("s3390"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new UniversalSeDialog();
		}
		AronFrame.addFrame(instance);
	}
}
