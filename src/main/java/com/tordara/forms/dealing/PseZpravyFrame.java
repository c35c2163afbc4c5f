package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixZpravyMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PseZpravyFrame extends FioInternalFrame {

	private static PseZpravyFrame instance = null;

	private PseZpravyFrame() {
		super(res.getString("s1924"), null);
	}

	public static PseZpravyFrame getInstance() {
		if (instance == null) {
			instance = new PseZpravyFrame();
		}
		return instance;
	}
}
