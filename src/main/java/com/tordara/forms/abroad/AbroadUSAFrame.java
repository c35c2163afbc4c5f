package com.tordara.forms.abroad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (abroadUSAMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class AbroadUSAFrame extends FioInternalFrame {

	private static AbroadUSAFrame instance = null;

	private AbroadUSAFrame() {
		super(res.getString("s312"), null);
	}

	public static AbroadUSAFrame getInstance() {
		if (instance == null) {
			instance = new AbroadUSAFrame();
		}
		return instance;
	}
}
