package com.tordara.forms.backOffice;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (sdnsExportItem). The form's content is not in the sources; only its frame,
 * title and showDialog are.
 */
public class ExportSDNSDialog extends FioDialogFrame {

	private static ExportSDNSDialog instance = null;

	private ExportSDNSDialog() {
		super(res.getString("s7237"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new ExportSDNSDialog();
		}
		AronFrame.addFrame(instance);
	}
}
