package com.tordara.forms.spis.ds;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (spisMenu). The form's content is not in the sources; only its frame, title
 * and getInstance are.
 */
public class MessagesOverviewFrame extends FioInternalFrame {

	private static MessagesOverviewFrame instance = null;

	private MessagesOverviewFrame() {
		super(res.getString("s9678"), null);
	}

	public static MessagesOverviewFrame getInstance() {
		if (instance == null) {
			instance = new MessagesOverviewFrame();
		}
		return instance;
	}
}
