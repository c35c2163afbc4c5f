package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzUsersMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DzUsersFrame extends DzInternalFrame {

	private static DzUsersFrame instance = null;

	private DzUsersFrame() {
		super(res.getString("s5215"), null);
	}

	public static DzUsersFrame getInstance() {
		if (instance == null) {
			instance = new DzUsersFrame();
		}
		return instance;
	}
}
