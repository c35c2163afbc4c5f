package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzForeignMembersMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzForeignMembersFrame extends DzInternalFrame {

	private static DzForeignMembersFrame instance = null;

	private DzForeignMembersFrame() {
		super(res.getString("s6330"), null);
	}

	public static DzForeignMembersFrame getInstance() {
		if (instance == null) {
			instance = new DzForeignMembersFrame();
		}
		return instance;
	}
}
