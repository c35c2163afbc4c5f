package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzTransOverMilMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzTransfersOverMillionFrame extends DzInternalFrame {

	private static DzTransfersOverMillionFrame instance = null;

	private DzTransfersOverMillionFrame() {
		super(res.getString("s6337"), null);
	}

	public static DzTransfersOverMillionFrame getInstance() {
		if (instance == null) {
			instance = new DzTransfersOverMillionFrame();
		}
		return instance;
	}
}
