package com.tordara.forms.creditBank.config;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzMessagesUPL). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class MessagesUplFrame extends DzInternalFrame {

	private static MessagesUplFrame instance = null;

	private MessagesUplFrame() {
		super(res.getString("s6412"), null);
	}

	public static MessagesUplFrame getInstance() {
		if (instance == null) {
			instance = new MessagesUplFrame();
		}
		return instance;
	}
}
