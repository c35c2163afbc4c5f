package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Opened from AronMenu (nusAllCassesTransfersItem). The form's content is not in the sources; only
 * its frame, title and showDialog are.
 */
public class DzAllCassesTransfersFrame extends DzDialogFrame {

	private static DzAllCassesTransfersFrame instance = null;

	private DzAllCassesTransfersFrame() {
		super(res.getString("s11324"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new DzAllCassesTransfersFrame();
		}
		AronFrame.addFrame(instance);
	}
}
