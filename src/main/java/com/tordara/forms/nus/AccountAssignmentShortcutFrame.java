package com.tordara.forms.nus;

import com.tordara.swing.NusInternalFrame;

/**
 * Opened from AronMenu (nusShortcutItem). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class AccountAssignmentShortcutFrame extends NusInternalFrame {

	private static AccountAssignmentShortcutFrame instance = null;

	private AccountAssignmentShortcutFrame() {
		super(res.getString("s11046"), "AccountAssignmentShortcutFrame");
	}

	public static AccountAssignmentShortcutFrame getInstance() {
		if (instance == null) {
			instance = new AccountAssignmentShortcutFrame();
		}
		return instance;
	}
}
