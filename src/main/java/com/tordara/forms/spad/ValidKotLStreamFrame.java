package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (validaceLMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class ValidKotLStreamFrame extends FioInternalFrame {

	private static ValidKotLStreamFrame instance = null;

	private ValidKotLStreamFrame() {
		super(res.getString("s1914")+" L-stream", null);
	}

	public static ValidKotLStreamFrame getInstance() {
		if (instance == null) {
			instance = new ValidKotLStreamFrame();
		}
		return instance;
	}
}
