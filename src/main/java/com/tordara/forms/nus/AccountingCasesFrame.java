package com.tordara.forms.nus;

import com.tordara.swing.NusInternalFrame;

/**
 * Opened from AronMenu (nusAccountCasesItem). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class AccountingCasesFrame extends NusInternalFrame {

	private static AccountingCasesFrame instance = null;

	private AccountingCasesFrame() {
		super(res.getString("s10900"), "AccountingCasesFrame");
	}

	public static AccountingCasesFrame getInstance() {
		if (instance == null) {
			instance = new AccountingCasesFrame();
		}
		return instance;
	}
}
