package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzRateZamAccMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzRateZamAccFrame extends DzInternalFrame {

	private static DzRateZamAccFrame instance = null;

	private DzRateZamAccFrame() {
		super(res.getString("s6893"), null);
	}

	public static DzRateZamAccFrame getInstance() {
		if (instance == null) {
			instance = new DzRateZamAccFrame();
		}
		return instance;
	}
}
