package com.tordara.forms.crm;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (presentMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class PresentsFrame extends FioInternalFrame {

	private static PresentsFrame instance = null;

	private PresentsFrame() {
		super(res.getString("s5466"), null);
	}

	public static PresentsFrame getInstance() {
		if (instance == null) {
			instance = new PresentsFrame();
		}
		return instance;
	}
}
