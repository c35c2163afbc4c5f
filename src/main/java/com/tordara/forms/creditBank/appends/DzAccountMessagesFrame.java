package com.tordara.forms.creditBank.appends;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzAccountMessagesMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzAccountMessagesFrame extends DzInternalFrame {

	private static DzAccountMessagesFrame instance = null;

	private DzAccountMessagesFrame() {
		super(res.getString("s6577"), null);
	}

	public static DzAccountMessagesFrame getInstance() {
		if (instance == null) {
			instance = new DzAccountMessagesFrame();
		}
		return instance;
	}
}
