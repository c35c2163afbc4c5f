package com.tordara.forms.backOffice;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (foreignDataMenu). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class ForeignDataDialog extends FioDialogFrame {

	private static ForeignDataDialog instance = null;

	private ForeignDataDialog() {
		super(res.getString("s2943"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new ForeignDataDialog();
		}
		AronFrame.addFrame(instance);
	}
}
