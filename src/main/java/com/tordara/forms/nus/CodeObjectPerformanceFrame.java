package com.tordara.forms.nus;

import com.tordara.forms.AronFrame;
import com.tordara.swing.NusDialogFrame;

/**
 * Opened from AronMenu (nusCodeObjectItem). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class CodeObjectPerformanceFrame extends NusDialogFrame {

	private static CodeObjectPerformanceFrame instance = null;

	private CodeObjectPerformanceFrame() {
		super(res.getString("s11054"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new CodeObjectPerformanceFrame();
		}
		AronFrame.addFrame(instance);
	}
}
