package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixKotGenMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PseKotatorGenerateStreamFrame extends FioInternalFrame {

	private static PseKotatorGenerateStreamFrame instance = null;

	private PseKotatorGenerateStreamFrame() {
		super(res.getString("s1898"), null);
	}

	public static PseKotatorGenerateStreamFrame getInstance() {
		if (instance == null) {
			instance = new PseKotatorGenerateStreamFrame();
		}
		return instance;
	}
}
