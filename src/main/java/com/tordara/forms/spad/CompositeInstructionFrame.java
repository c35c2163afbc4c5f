package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (compositeInstructionMenu). The form's content is not in the sources; only
 * its frame, title and getInstance are.
 */
public class CompositeInstructionFrame extends FioInternalFrame {

	private static CompositeInstructionFrame instance = null;

	private CompositeInstructionFrame() {
		super(res.getString("s6194"), null);
	}

	public static CompositeInstructionFrame getInstance() {
		if (instance == null) {
			instance = new CompositeInstructionFrame();
		}
		return instance;
	}
}
