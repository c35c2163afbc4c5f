package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixKotaceMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PseKotaceStreamFrame extends FioInternalFrame {

	private static PseKotaceStreamFrame instance = null;

	private PseKotaceStreamFrame() {
		super(res.getString("s1830"), null);
	}

	public static PseKotaceStreamFrame getInstance() {
		if (instance == null) {
			instance = new PseKotaceStreamFrame();
		}
		return instance;
	}
}
