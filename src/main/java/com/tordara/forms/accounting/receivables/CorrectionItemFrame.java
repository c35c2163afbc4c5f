package com.tordara.forms.accounting.receivables;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (correctionItem). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class CorrectionItemFrame extends DzInternalFrame {

	private static CorrectionItemFrame instance = null;

	private CorrectionItemFrame() {
		super(res.getString("s9316"), null);
	}

	public static CorrectionItemFrame getInstance() {
		if (instance == null) {
			instance = new CorrectionItemFrame();
		}
		return instance;
	}
}
