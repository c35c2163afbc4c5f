package com.tordara.forms.creditBank.config;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzAllowTypTransfersMenu). The form's content is not in the sources; only
 * its frame, title and getInstance are.
 */
public class AllowTypTransfersFrame extends DzInternalFrame {

	private static AllowTypTransfersFrame instance = null;

	private AllowTypTransfersFrame() {
		super(res.getString("s6421"), null);
	}

	public static AllowTypTransfersFrame getInstance() {
		if (instance == null) {
			instance = new AllowTypTransfersFrame();
		}
		return instance;
	}
}
