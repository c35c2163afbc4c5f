package com.tordara.forms.spad.calc;

import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (spadCalcMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class SpadCalcDialog extends FioDialogFrame {

	private static SpadCalcDialog instance = null;

	private SpadCalcDialog() {
		super(res.getString("s5075"));
	}

	public static SpadCalcDialog getInstance() {
		if (instance == null) {
			instance = new SpadCalcDialog();
		}
		return instance;
	}
}
