package com.tordara.forms.backOffice;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (reChargeMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class ReChargeFrame extends FioInternalFrame {

	private static ReChargeFrame instance = null;

	private ReChargeFrame() {
		super(res.getString("s2653"), null);
	}

	public static ReChargeFrame getInstance() {
		if (instance == null) {
			instance = new ReChargeFrame();
		}
		return instance;
	}
}
