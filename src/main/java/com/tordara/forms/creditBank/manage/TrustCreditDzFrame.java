package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzTrustCreditMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class TrustCreditDzFrame extends DzInternalFrame {

	private static TrustCreditDzFrame instance = null;

	private TrustCreditDzFrame() {
		super(res.getString("s5928"), null);
	}

	public static TrustCreditDzFrame getInstance() {
		if (instance == null) {
			instance = new TrustCreditDzFrame();
		}
		return instance;
	}
}
