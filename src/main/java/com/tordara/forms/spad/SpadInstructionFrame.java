package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (instructionMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class SpadInstructionFrame extends FioInternalFrame {

	private static SpadInstructionFrame instance = null;

	private SpadInstructionFrame() {
		super(res.getString("s1910"), null);
	}

	public static SpadInstructionFrame getInstance() {
		if (instance == null) {
			instance = new SpadInstructionFrame();
		}
		return instance;
	}
}
