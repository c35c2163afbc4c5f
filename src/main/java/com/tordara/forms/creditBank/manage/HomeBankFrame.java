package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzHbListMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class HomeBankFrame extends DzInternalFrame {

	private static HomeBankFrame instance = null;

	private HomeBankFrame() {
		super(res.getString("s5432"), null);
	}

	public static HomeBankFrame getInstance() {
		if (instance == null) {
			instance = new HomeBankFrame();
		}
		return instance;
	}
}
