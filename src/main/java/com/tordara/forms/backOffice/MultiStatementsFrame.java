package com.tordara.forms.backOffice;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (hromVypisMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class MultiStatementsFrame extends FioInternalFrame {

	private static MultiStatementsFrame instance = null;

	private MultiStatementsFrame() {
		super(res.getString("s1148"), null);
	}

	public static MultiStatementsFrame getInstance() {
		if (instance == null) {
			instance = new MultiStatementsFrame();
		}
		return instance;
	}
}
