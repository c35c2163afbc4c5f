package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzUnderDerAccMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzUnderDerAccFrame extends DzInternalFrame {

	private static DzUnderDerAccFrame instance = null;

	private DzUnderDerAccFrame() {
		super(res.getString("s6598"), null);
	}

	public static DzUnderDerAccFrame getInstance() {
		if (instance == null) {
			instance = new DzUnderDerAccFrame();
		}
		return instance;
	}
}
