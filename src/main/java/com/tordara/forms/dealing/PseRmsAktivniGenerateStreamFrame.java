package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixPseRmsGenerator). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PseRmsAktivniGenerateStreamFrame extends FioInternalFrame {

	private static PseRmsAktivniGenerateStreamFrame instance = null;

	private PseRmsAktivniGenerateStreamFrame() {
		super(res.getString("s10163"), null);
	}

	public static PseRmsAktivniGenerateStreamFrame getInstance() {
		if (instance == null) {
			instance = new PseRmsAktivniGenerateStreamFrame();
		}
		return instance;
	}
}
