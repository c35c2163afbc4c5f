package com.tordara.forms.dealing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (evaluatingMsgItem). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class EvaluatingReportDlgFrame extends FioDialogFrame {

	private static EvaluatingReportDlgFrame instance = null;

	private EvaluatingReportDlgFrame() {
		super(res.getString("s9662"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new EvaluatingReportDlgFrame();
		}
		AronFrame.addFrame(instance);
	}
}
