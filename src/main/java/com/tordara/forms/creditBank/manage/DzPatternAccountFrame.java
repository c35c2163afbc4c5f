package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzPatternAccountMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzPatternAccountFrame extends DzInternalFrame {

	private static DzPatternAccountFrame instance = null;

	private DzPatternAccountFrame() {
		super(res.getString("s6022"), null);
	}

	public static DzPatternAccountFrame getInstance() {
		if (instance == null) {
			instance = new DzPatternAccountFrame();
		}
		return instance;
	}
}
