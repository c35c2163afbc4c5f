package com.tordara.forms.credit;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (debetMenuOld). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DebetOldFrame extends FioInternalFrame {

	private static DebetOldFrame instance = null;

	private DebetOldFrame() {
		super(res.getString("s2015"), null);
	}

	public static DebetOldFrame getInstance() {
		if (instance == null) {
			instance = new DebetOldFrame();
		}
		return instance;
	}
}
