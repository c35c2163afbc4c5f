package com.tordara.forms.nus;

import com.tordara.swing.NusInternalFrame;

/**
 * Opened from AronMenu (nusPermitItem). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class UserPermissionFrame extends NusInternalFrame {

	private static UserPermissionFrame instance = null;

	private UserPermissionFrame() {
		super(res.getString("s11194"), "UserPermissionFrame");
	}

	public static UserPermissionFrame getInstance() {
		if (instance == null) {
			instance = new UserPermissionFrame();
		}
		return instance;
	}
}
