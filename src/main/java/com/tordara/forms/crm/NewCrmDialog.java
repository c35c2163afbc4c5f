package com.tordara.forms.crm;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (newCrmMenu). The form's content is not in the sources; only its frame,
 * title and showDialog are.
 */
public class NewCrmDialog extends FioDialogFrame {

	private static NewCrmDialog instance = null;

	private NewCrmDialog() {
		super(res.getString("s4979"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new NewCrmDialog();
		}
		AronFrame.addFrame(instance);
	}
}
