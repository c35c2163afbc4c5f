package com.tordara.forms.creditBank.config;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzTechAccListMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class TechAccListFrame extends DzInternalFrame {

	private static TechAccListFrame instance = null;

	private TechAccListFrame() {
		super(res.getString("s6356"), null);
	}

	public static TechAccListFrame getInstance() {
		if (instance == null) {
			instance = new TechAccListFrame();
		}
		return instance;
	}
}
