package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzFastWithdrawalMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzFastWithdrawalFrame extends DzInternalFrame {

	private static DzFastWithdrawalFrame instance = null;

	private DzFastWithdrawalFrame() {
		super(res.getString("s6336"), null);
	}

	public static DzFastWithdrawalFrame getInstance() {
		if (instance == null) {
			instance = new DzFastWithdrawalFrame();
		}
		return instance;
	}
}
