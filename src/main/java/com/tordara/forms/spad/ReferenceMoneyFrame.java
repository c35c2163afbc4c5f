package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (referenceMoneyMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ReferenceMoneyFrame extends FioInternalFrame {

	private static ReferenceMoneyFrame instance = null;

	private ReferenceMoneyFrame() {
		super(res.getString("s6596"), null);
	}

	public static ReferenceMoneyFrame getInstance() {
		if (instance == null) {
			instance = new ReferenceMoneyFrame();
		}
		return instance;
	}
}
