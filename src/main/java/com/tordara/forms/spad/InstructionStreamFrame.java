package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (instructionStreamMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class InstructionStreamFrame extends FioInternalFrame {

	private static InstructionStreamFrame instance = null;

	private InstructionStreamFrame() {
		super(res.getString("s1910")+" stream", null);
	}

	public static InstructionStreamFrame getInstance() {
		if (instance == null) {
			instance = new InstructionStreamFrame();
		}
		return instance;
	}
}
