package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzSpDisBasMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DzSpadDisBasFrame extends DzInternalFrame {

	private static DzSpadDisBasFrame instance = null;

	private DzSpadDisBasFrame() {
		super(res.getString("s3914"), null);
	}

	public static DzSpadDisBasFrame getInstance() {
		if (instance == null) {
			instance = new DzSpadDisBasFrame();
		}
		return instance;
	}
}
