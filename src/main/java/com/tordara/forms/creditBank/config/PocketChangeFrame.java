package com.tordara.forms.creditBank.config;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzPocketChangeMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PocketChangeFrame extends DzInternalFrame {

	private static PocketChangeFrame instance = null;

	private PocketChangeFrame() {
		super(res.getString("s6418"), null);
	}

	public static PocketChangeFrame getInstance() {
		if (instance == null) {
			instance = new PocketChangeFrame();
		}
		return instance;
	}
}
