package com.tordara.forms.creditBank.config;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzMessagesMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DzMessagesFrame extends DzInternalFrame {

	private static DzMessagesFrame instance = null;

	private DzMessagesFrame() {
		super(res.getString("s6487"), null);
	}

	public static DzMessagesFrame getInstance() {
		if (instance == null) {
			instance = new DzMessagesFrame();
		}
		return instance;
	}
}
