package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (kotatorMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class KotatorGenerateFrame extends FioInternalFrame {

	private static KotatorGenerateFrame instance = null;

	private KotatorGenerateFrame() {
		super(res.getString("s1898"), null);
	}

	public static KotatorGenerateFrame getInstance() {
		if (instance == null) {
			instance = new KotatorGenerateFrame();
		}
		return instance;
	}
}
