package com.tordara.forms.nus;

import com.tordara.swing.NusInternalFrame;

/**
 * Opened from AronMenu (nusClosingOpeningItem). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ClosingOpeningFrame extends NusInternalFrame {

	private static ClosingOpeningFrame instance = null;

	private ClosingOpeningFrame() {
		super(res.getString("s10918"), "ClosingOpeningFrame");
	}

	public static ClosingOpeningFrame getInstance() {
		if (instance == null) {
			instance = new ClosingOpeningFrame();
		}
		return instance;
	}
}
