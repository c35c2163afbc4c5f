package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixGenMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class PseFixGeneratorStateFrame extends FioInternalFrame {

	private static PseFixGeneratorStateFrame instance = null;

	private PseFixGeneratorStateFrame() {
		super(res.getString("s9493"), null);
	}

	public static PseFixGeneratorStateFrame getInstance() {
		if (instance == null) {
			instance = new PseFixGeneratorStateFrame();
		}
		return instance;
	}
}
