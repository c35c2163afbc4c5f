package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzBalancesByDayMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzBalancesByDayFrame extends DzInternalFrame {

	private static DzBalancesByDayFrame instance = null;

	private DzBalancesByDayFrame() {
		super(res.getString("s6600"), null);
	}

	public static DzBalancesByDayFrame getInstance() {
		if (instance == null) {
			instance = new DzBalancesByDayFrame();
		}
		return instance;
	}
}
