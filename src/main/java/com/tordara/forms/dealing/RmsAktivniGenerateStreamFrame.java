package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixRmsGenerator). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class RmsAktivniGenerateStreamFrame extends FioInternalFrame {

	private static RmsAktivniGenerateStreamFrame instance = null;

	private RmsAktivniGenerateStreamFrame() {
		super(res.getString("s10164"), null);
	}

	public static RmsAktivniGenerateStreamFrame getInstance() {
		if (instance == null) {
			instance = new RmsAktivniGenerateStreamFrame();
		}
		return instance;
	}
}
