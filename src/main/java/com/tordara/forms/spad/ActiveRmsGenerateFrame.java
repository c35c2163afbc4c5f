package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (activeRMSMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class ActiveRmsGenerateFrame extends FioInternalFrame {

	private static ActiveRmsGenerateFrame instance = null;

	private ActiveRmsGenerateFrame() {
		super(res.getString("s1892")+" "+res.getString("s58"), null);
	}

	public static ActiveRmsGenerateFrame getInstance() {
		if (instance == null) {
			instance = new ActiveRmsGenerateFrame();
		}
		return instance;
	}
}
