package com.tordara.forms.creditBank.credit;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (waithAuthItem). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class WaitAuthInstructionFrame extends DzInternalFrame {

	private static WaitAuthInstructionFrame instance = null;

	private WaitAuthInstructionFrame() {
		super(res.getString("s9008"), null);
	}

	public static WaitAuthInstructionFrame getInstance() {
		if (instance == null) {
			instance = new WaitAuthInstructionFrame();
		}
		return instance;
	}
}
