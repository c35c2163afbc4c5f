package com.tordara.forms.backOffice;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (footageCommandMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class FootageCommandFrame extends FioInternalFrame {

	private static FootageCommandFrame instance = null;

	private FootageCommandFrame() {
		super(res.getString("s1114"), null);
	}

	public static FootageCommandFrame getInstance() {
		if (instance == null) {
			instance = new FootageCommandFrame();
		}
		return instance;
	}
}
