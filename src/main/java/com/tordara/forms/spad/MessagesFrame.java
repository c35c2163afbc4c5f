package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (messMenu). The form's content is not in the sources; only its frame, title
 * and getInstance are.
 */
public class MessagesFrame extends FioInternalFrame {

	private static MessagesFrame instance = null;

	private MessagesFrame() {
		super(res.getString("s1464"), null);
	}

	public static MessagesFrame getInstance() {
		if (instance == null) {
			instance = new MessagesFrame();
		}
		return instance;
	}
}
