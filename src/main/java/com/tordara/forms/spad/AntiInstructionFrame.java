package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (anitInstrMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class AntiInstructionFrame extends FioInternalFrame {

	private static AntiInstructionFrame instance = null;

	private AntiInstructionFrame() {
		super(res.getString("s1912"), null);
	}

	public static AntiInstructionFrame getInstance() {
		if (instance == null) {
			instance = new AntiInstructionFrame();
		}
		return instance;
	}
}
