package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzTransfersAccDzMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzTransfersAccDzFrame extends DzInternalFrame {

	private static DzTransfersAccDzFrame instance = null;

	private DzTransfersAccDzFrame() {
		super(res.getString("s6788"), null);
	}

	public static DzTransfersAccDzFrame getInstance() {
		if (instance == null) {
			instance = new DzTransfersAccDzFrame();
		}
		return instance;
	}
}
