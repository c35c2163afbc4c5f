package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (activeRMSStreamMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ActiveRmsGenStreamFrame extends FioInternalFrame {

	private static ActiveRmsGenStreamFrame instance = null;

	private ActiveRmsGenStreamFrame() {
		super(res.getString("s1892") + " Stream "+res.getString("s58"), null);
	}

	public static ActiveRmsGenStreamFrame getInstance() {
		if (instance == null) {
			instance = new ActiveRmsGenStreamFrame();
		}
		return instance;
	}
}
