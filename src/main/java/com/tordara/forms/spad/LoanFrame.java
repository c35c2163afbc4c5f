package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (loanMenu). The form's content is not in the sources; only its frame, title
 * and getInstance are.
 */
public class LoanFrame extends FioInternalFrame {

	private static LoanFrame instance = null;

	private LoanFrame() {
		super(res.getString("s3707"), null);
	}

	public static LoanFrame getInstance() {
		if (instance == null) {
			instance = new LoanFrame();
		}
		return instance;
	}
}
