package com.tordara.forms.backOffice;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (creditRmsMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class CreditsRmsFrame extends FioInternalFrame {

	private static CreditsRmsFrame instance = null;

	private CreditsRmsFrame() {
		super(res.getString("s6850"), null);
	}

	public static CreditsRmsFrame getInstance() {
		if (instance == null) {
			instance = new CreditsRmsFrame();
		}
		return instance;
	}
}
