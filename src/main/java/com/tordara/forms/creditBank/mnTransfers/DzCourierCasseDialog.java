package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Opened from AronMenu (casseDzCourierMenu). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class DzCourierCasseDialog extends DzDialogFrame {

	private static DzCourierCasseDialog instance = null;

	private DzCourierCasseDialog() {
		super(res.getString("s5539"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new DzCourierCasseDialog();
		}
		AronFrame.addFrame(instance);
	}
}
