package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (activeMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class ActiveGenerateFrame extends FioInternalFrame {

	private static ActiveGenerateFrame instance = null;

	private ActiveGenerateFrame() {
		super(res.getString("s1892"), null);
	}

	public static ActiveGenerateFrame getInstance() {
		if (instance == null) {
			instance = new ActiveGenerateFrame();
		}
		return instance;
	}
}
