package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzSpDisIndMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DzSpadDisIndFrame extends DzInternalFrame {

	private static DzSpadDisIndFrame instance = null;

	private DzSpadDisIndFrame() {
		super(res.getString("s3913"), null);
	}

	public static DzSpadDisIndFrame getInstance() {
		if (instance == null) {
			instance = new DzSpadDisIndFrame();
		}
		return instance;
	}
}
