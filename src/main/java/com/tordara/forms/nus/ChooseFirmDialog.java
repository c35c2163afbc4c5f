package com.tordara.forms.nus;

import com.tordara.forms.AronFrame;
import com.tordara.swing.NusDialogFrame;

/**
 * Opened from AronMenu (nusChooseFirmItem). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class ChooseFirmDialog extends NusDialogFrame {

	private static ChooseFirmDialog instance = null;

	private ChooseFirmDialog() {
		super(res.getString("s11118"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new ChooseFirmDialog();
		}
		AronFrame.addFrame(instance);
	}
}
