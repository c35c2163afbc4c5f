package com.tordara.forms.switcher.bcpp;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (stopSettleMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class StopSettleFrame extends FioInternalFrame {

	private static StopSettleFrame instance = null;

	private StopSettleFrame() {
		super(res.getString("s4109"), null);
	}

	public static StopSettleFrame getInstance() {
		if (instance == null) {
			instance = new StopSettleFrame();
		}
		return instance;
	}
}
