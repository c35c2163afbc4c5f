package com.tordara.forms.switcher;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (rozcestnikDbMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class SignpostDbFrame extends FioInternalFrame {

	private static SignpostDbFrame instance = null;

	private SignpostDbFrame() {
		super(res.getString("s2258") + " II", null);
	}

	public static SignpostDbFrame getInstance() {
		if (instance == null) {
			instance = new SignpostDbFrame();
		}
		return instance;
	}
}
