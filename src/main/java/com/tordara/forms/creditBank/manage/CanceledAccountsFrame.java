package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzCancelAccMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class CanceledAccountsFrame extends DzInternalFrame {

	private static CanceledAccountsFrame instance = null;

	private CanceledAccountsFrame() {
		super(res.getString("s5735"), null);
	}

	public static CanceledAccountsFrame getInstance() {
		if (instance == null) {
			instance = new CanceledAccountsFrame();
		}
		return instance;
	}
}
