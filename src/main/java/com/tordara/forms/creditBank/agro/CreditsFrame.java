package com.tordara.forms.creditBank.agro;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzAgroLoansMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class CreditsFrame extends DzInternalFrame {

	private static CreditsFrame instance = null;

	private CreditsFrame() {
		super(res.getString("s1357"), null);
	}

	public static CreditsFrame getInstance() {
		if (instance == null) {
			instance = new CreditsFrame();
		}
		return instance;
	}
}
