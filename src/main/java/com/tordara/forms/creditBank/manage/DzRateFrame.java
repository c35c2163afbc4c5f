package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzRateMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DzRateFrame extends DzInternalFrame {

	private static DzRateFrame instance = null;

	private DzRateFrame() {
		super(res.getString("s6010"), null);
	}

	public static DzRateFrame getInstance() {
		if (instance == null) {
			instance = new DzRateFrame();
		}
		return instance;
	}
}
