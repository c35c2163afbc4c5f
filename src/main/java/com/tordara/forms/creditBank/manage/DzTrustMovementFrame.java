package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzTrustMovementMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzTrustMovementFrame extends DzInternalFrame {

	private static DzTrustMovementFrame instance = null;

	private DzTrustMovementFrame() {
		super(res.getString("s6326"), null);
	}

	public static DzTrustMovementFrame getInstance() {
		if (instance == null) {
			instance = new DzTrustMovementFrame();
		}
		return instance;
	}
}
