package com.tordara.forms.abroad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (abroadHUNMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class AbroadHUNFrame extends FioInternalFrame {

	private static AbroadHUNFrame instance = null;

	private AbroadHUNFrame() {
		super(res.getString("s6024"), null);
	}

	public static AbroadHUNFrame getInstance() {
		if (instance == null) {
			instance = new AbroadHUNFrame();
		}
		return instance;
	}
}
