package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (validaceMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class ValidKotStreamFrame extends FioInternalFrame {

	private static ValidKotStreamFrame instance = null;

	private ValidKotStreamFrame() {
		super(res.getString("s1914"), null);
	}

	public static ValidKotStreamFrame getInstance() {
		if (instance == null) {
			instance = new ValidKotStreamFrame();
		}
		return instance;
	}
}
