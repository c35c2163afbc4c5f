package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixAktGenMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PseAktivniGenerateStreamFrame extends FioInternalFrame {

	private static PseAktivniGenerateStreamFrame instance = null;

	private PseAktivniGenerateStreamFrame() {
		super(res.getString("s1947"), null);
	}

	public static PseAktivniGenerateStreamFrame getInstance() {
		if (instance == null) {
			instance = new PseAktivniGenerateStreamFrame();
		}
		return instance;
	}
}
