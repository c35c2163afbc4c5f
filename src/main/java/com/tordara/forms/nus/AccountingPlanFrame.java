package com.tordara.forms.nus;

import com.tordara.swing.NusInternalFrame;

/**
 * Opened from AronMenu (nusAccountPlanItem). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class AccountingPlanFrame extends NusInternalFrame {

	private static AccountingPlanFrame instance = null;

	private AccountingPlanFrame() {
		super(res.getString("s10929"), "AccountingPlanFrame");
	}

	public static AccountingPlanFrame getInstance() {
		if (instance == null) {
			instance = new AccountingPlanFrame();
		}
		return instance;
	}
}
