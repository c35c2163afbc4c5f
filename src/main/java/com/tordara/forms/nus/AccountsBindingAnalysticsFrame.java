package com.tordara.forms.nus;

import com.tordara.swing.NusInternalFrame;

/**
 * Opened from AronMenu (nusAccBindingsAnalytItem). The form's content is not in the sources; only
 * its frame, title and getInstance are.
 */
public class AccountsBindingAnalysticsFrame extends NusInternalFrame {

	private static AccountsBindingAnalysticsFrame instance = null;

	private AccountsBindingAnalysticsFrame() {
		super(res.getString("s11148"), "AccountsBindingAnalysticsFrame");
	}

	public static AccountsBindingAnalysticsFrame getInstance() {
		if (instance == null) {
			instance = new AccountsBindingAnalysticsFrame();
		}
		return instance;
	}
}
