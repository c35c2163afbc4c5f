package com.tordara.forms.creditBank.config;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzChargesMessagesMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ChargesMessagesFrame extends DzInternalFrame {

	private static ChargesMessagesFrame instance = null;

	private ChargesMessagesFrame() {
		super(res.getString("s6414"), null);
	}

	public static ChargesMessagesFrame getInstance() {
		if (instance == null) {
			instance = new ChargesMessagesFrame();
		}
		return instance;
	}
}
