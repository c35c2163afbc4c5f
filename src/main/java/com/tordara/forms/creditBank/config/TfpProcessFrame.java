package com.tordara.forms.creditBank.config;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzTfpProcessMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class TfpProcessFrame extends DzInternalFrame {

	private static TfpProcessFrame instance = null;

	private TfpProcessFrame() {
		super(res.getString("s6744"), null);
	}

	public static TfpProcessFrame getInstance() {
		if (instance == null) {
			instance = new TfpProcessFrame();
		}
		return instance;
	}
}
