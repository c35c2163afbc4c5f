package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (casseDzStatementsMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class CasseStatementsFrame extends DzInternalFrame {

	private static CasseStatementsFrame instance = null;

	private CasseStatementsFrame() {
		super(res.getString("sjs710"), null);
	}

	public static CasseStatementsFrame getInstance() {
		if (instance == null) {
			instance = new CasseStatementsFrame();
		}
		return instance;
	}
}
