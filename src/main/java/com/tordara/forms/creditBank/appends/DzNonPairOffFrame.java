package com.tordara.forms.creditBank.appends;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzNonPairOffMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzNonPairOffFrame extends DzInternalFrame {

	private static DzNonPairOffFrame instance = null;

	private DzNonPairOffFrame() {
		super(res.getString("s6636"), null);
	}

	public static DzNonPairOffFrame getInstance() {
		if (instance == null) {
			instance = new DzNonPairOffFrame();
		}
		return instance;
	}
}
