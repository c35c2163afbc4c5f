package com.tordara.forms.abroad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (abroadPLMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class AbroadPLFrame extends FioInternalFrame {

	private static AbroadPLFrame instance = null;

	private AbroadPLFrame() {
		super(res.getString("s6032"), null);
	}

	public static AbroadPLFrame getInstance() {
		if (instance == null) {
			instance = new AbroadPLFrame();
		}
		return instance;
	}
}
