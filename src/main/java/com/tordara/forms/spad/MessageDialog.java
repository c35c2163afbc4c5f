package com.tordara.forms.spad;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (messNewMenu). The form's content is not in the sources; only its frame,
 * title and showDialog are.
 */
public class MessageDialog extends FioDialogFrame {

	private static MessageDialog instance = null;

	private MessageDialog() {
		super(res.getString("s4743"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new MessageDialog();
		}
		AronFrame.addFrame(instance);
	}
}
