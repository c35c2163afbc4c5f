package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzTechAccountsMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class TechAccountsFrame extends DzInternalFrame {

	private static TechAccountsFrame instance = null;

	private TechAccountsFrame() {
		super(res.getString("s5765"), null);
	}

	public static TechAccountsFrame getInstance() {
		if (instance == null) {
			instance = new TechAccountsFrame();
		}
		return instance;
	}
}
