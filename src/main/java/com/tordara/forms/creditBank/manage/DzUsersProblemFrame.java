package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzUsersProblemMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzUsersProblemFrame extends DzInternalFrame {

	private static DzUsersProblemFrame instance = null;

	private DzUsersProblemFrame() {
		super(res.getString("s5216"), null);
	}

	public static DzUsersProblemFrame getInstance() {
		if (instance == null) {
			instance = new DzUsersProblemFrame();
		}
		return instance;
	}
}
