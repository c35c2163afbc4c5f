package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzNewMembersMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class NewMembersFrame extends DzInternalFrame {

	private static NewMembersFrame instance = null;

	private NewMembersFrame() {
		super(res.getString("s5742"), null);
	}

	public static NewMembersFrame getInstance() {
		if (instance == null) {
			instance = new NewMembersFrame();
		}
		return instance;
	}
}
