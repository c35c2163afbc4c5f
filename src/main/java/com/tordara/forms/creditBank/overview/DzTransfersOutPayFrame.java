package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzTransfersOutPayMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzTransfersOutPayFrame extends DzInternalFrame {

	private static DzTransfersOutPayFrame instance = null;

	private DzTransfersOutPayFrame() {
		super(res.getString("s6787"), null);
	}

	public static DzTransfersOutPayFrame getInstance() {
		if (instance == null) {
			instance = new DzTransfersOutPayFrame();
		}
		return instance;
	}
}
