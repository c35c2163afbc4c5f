package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (privyBrokerMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PrivyBrokerFrame extends FioInternalFrame {

	private static PrivyBrokerFrame instance = null;

	private PrivyBrokerFrame() {
		super(res.getString("s5651"), null);
	}

	public static PrivyBrokerFrame getInstance() {
		if (instance == null) {
			instance = new PrivyBrokerFrame();
		}
		return instance;
	}
}
