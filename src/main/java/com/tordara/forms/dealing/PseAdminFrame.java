package com.tordara.forms.dealing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (psefixAdminItem). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class PseAdminFrame extends FioDialogFrame {

	private static PseAdminFrame instance = null;

	private PseAdminFrame() {
		super(res.getString("s10082"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new PseAdminFrame();
		}
		AronFrame.addFrame(instance);
	}
}
