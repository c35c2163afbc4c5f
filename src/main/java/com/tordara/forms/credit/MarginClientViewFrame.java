package com.tordara.forms.credit;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (marginJISMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class MarginClientViewFrame extends FioInternalFrame {

	private static MarginClientViewFrame instance = null;

	private MarginClientViewFrame() {
		super(res.getString("s10367"), null);
	}

	public static MarginClientViewFrame getInstance() {
		if (instance == null) {
			instance = new MarginClientViewFrame();
		}
		return instance;
	}
}
