package com.tordara.forms.se;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FInternalFrame;
import com.tordara.util.imports.ImportSwiftDisplayDialog;

/**
 * Import SWIFT zprav do SE. Opened from AronMenu (importsSwiftMenu). The form's content is not in
 * the sources; only its frame, title and showDialog are.
 */
public class ImportSwiftDialog extends ImportSwiftDisplayDialog {

	private static ImportSwiftDialog instance = null;

	private ImportSwiftDialog() {
		super(res.getString("s6409"), 1000, 400);
		setTitleColors(FInternalFrame.FrameType.SE);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new ImportSwiftDialog();
		}
		AronFrame.addFrame(instance);
	}
}
