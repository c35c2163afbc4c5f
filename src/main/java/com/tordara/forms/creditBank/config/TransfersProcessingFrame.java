package com.tordara.forms.creditBank.config;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzTransfersProcessingMenu). The form's content is not in the sources; only
 * its frame, title and getInstance are.
 */
public class TransfersProcessingFrame extends DzInternalFrame {

	private static TransfersProcessingFrame instance = null;

	private TransfersProcessingFrame() {
		super(res.getString("s6415"), null);
	}

	public static TransfersProcessingFrame getInstance() {
		if (instance == null) {
			instance = new TransfersProcessingFrame();
		}
		return instance;
	}
}
