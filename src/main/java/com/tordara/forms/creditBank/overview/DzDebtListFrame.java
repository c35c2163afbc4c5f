package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzDebtListMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DzDebtListFrame extends DzInternalFrame {

	private static DzDebtListFrame instance = null;

	private DzDebtListFrame() {
		super(res.getString("s6780"), null);
	}

	public static DzDebtListFrame getInstance() {
		if (instance == null) {
			instance = new DzDebtListFrame();
		}
		return instance;
	}
}
