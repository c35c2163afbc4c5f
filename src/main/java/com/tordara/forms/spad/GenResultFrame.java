package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (getnResultMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class GenResultFrame extends FioInternalFrame {

	private static GenResultFrame instance = null;

	private GenResultFrame() {
		super(res.getString("s4237"), null);
	}

	public static GenResultFrame getInstance() {
		if (instance == null) {
			instance = new GenResultFrame();
		}
		return instance;
	}
}
