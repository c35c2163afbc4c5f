package com.tordara.forms.creditBank;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Opened from AronMenu (onlineCouriersItem). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class CourierFrame extends DzDialogFrame {

	private static CourierFrame instance = null;

	private CourierFrame() {
		super(res.getString("s9758"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new CourierFrame();
		}
		AronFrame.addFrame(instance);
	}
}
