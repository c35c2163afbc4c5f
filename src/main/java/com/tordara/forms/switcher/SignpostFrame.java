package com.tordara.forms.switcher;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (rozcestnikMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class SignpostFrame extends FioInternalFrame {

	private static SignpostFrame instance = null;

	private SignpostFrame() {
		super(res.getString("s2258"), null);
	}

	public static SignpostFrame getInstance() {
		if (instance == null) {
			instance = new SignpostFrame();
		}
		return instance;
	}
}
