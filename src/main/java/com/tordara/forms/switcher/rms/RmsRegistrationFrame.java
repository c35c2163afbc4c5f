package com.tordara.forms.switcher.rms;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (importRmsMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class RmsRegistrationFrame extends FioInternalFrame {

	private static RmsRegistrationFrame instance = null;

	private RmsRegistrationFrame() {
		super(res.getString("s311"), null);
	}

	public static RmsRegistrationFrame getInstance() {
		if (instance == null) {
			instance = new RmsRegistrationFrame();
		}
		return instance;
	}
}
