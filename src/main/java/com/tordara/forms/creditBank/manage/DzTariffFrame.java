package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzTariffMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DzTariffFrame extends DzInternalFrame {

	private static DzTariffFrame instance = null;

	private DzTariffFrame() {
		super(res.getString("s6001"), null);
	}

	public static DzTariffFrame getInstance() {
		if (instance == null) {
			instance = new DzTariffFrame();
		}
		return instance;
	}
}
