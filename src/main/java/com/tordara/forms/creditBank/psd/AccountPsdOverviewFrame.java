package com.tordara.forms.creditBank.psd;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzPsdAccountsMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class AccountPsdOverviewFrame extends DzInternalFrame {

	private static AccountPsdOverviewFrame instance = null;

	private AccountPsdOverviewFrame() {
		super(res.getString("s5833"), null);
	}

	public static AccountPsdOverviewFrame getInstance() {
		if (instance == null) {
			instance = new AccountPsdOverviewFrame();
		}
		return instance;
	}
}
