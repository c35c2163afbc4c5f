package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (manPortfolioMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ManagePortfFrame extends FioInternalFrame {

	private static ManagePortfFrame instance = null;

	private ManagePortfFrame() {
		super(res.getString("s5627"), null);
	}

	public static ManagePortfFrame getInstance() {
		if (instance == null) {
			instance = new ManagePortfFrame();
		}
		return instance;
	}
}
