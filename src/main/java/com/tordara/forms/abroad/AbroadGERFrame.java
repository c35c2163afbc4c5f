package com.tordara.forms.abroad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (abroadGERMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class AbroadGERFrame extends FioInternalFrame {

	private static AbroadGERFrame instance = null;

	private AbroadGERFrame() {
		super(res.getString("s1639"), null);
	}

	public static AbroadGERFrame getInstance() {
		if (instance == null) {
			instance = new AbroadGERFrame();
		}
		return instance;
	}
}
