package com.tordara.forms.creditBank;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (casseLoomisItem). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class LoomisDotaceFrame extends DzInternalFrame {

	private static LoomisDotaceFrame instance = null;

	private LoomisDotaceFrame() {
		super(res.getString("s11661"), null);
	}

	public static LoomisDotaceFrame getInstance() {
		if (instance == null) {
			instance = new LoomisDotaceFrame();
		}
		return instance;
	}
}
