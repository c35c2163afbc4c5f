package com.tordara.forms.creditBank.psd;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzPsdAccCardMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ClientPsdFrame extends DzInternalFrame {

	private static ClientPsdFrame instance = null;

	private ClientPsdFrame() {
		super(res.getString("s5229"), null);
	}

	public static ClientPsdFrame getInstance() {
		if (instance == null) {
			instance = new ClientPsdFrame();
		}
		return instance;
	}
}
