package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixStepperWatcherMenu). The form's content is not in the sources; only
 * its frame, title and getInstance are.
 */
public class PseStepperWatcherFrame extends FioInternalFrame {

	private static PseStepperWatcherFrame instance = null;

	private PseStepperWatcherFrame() {
		super(res.getString("s9700"), null);
	}

	public static PseStepperWatcherFrame getInstance() {
		if (instance == null) {
			instance = new PseStepperWatcherFrame();
		}
		return instance;
	}
}
