package com.tordara.forms.creditBank;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzKtkListMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class KtkListFrame extends DzInternalFrame {

	private static KtkListFrame instance = null;

	private KtkListFrame() {
		super(res.getString("s10940"), null);
	}

	public static KtkListFrame getInstance() {
		if (instance == null) {
			instance = new KtkListFrame();
		}
		return instance;
	}
}
