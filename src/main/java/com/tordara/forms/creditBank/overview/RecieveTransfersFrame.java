package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzReceiveTransfersMenu). The form's content is not in the sources; only
 * its frame, title and getInstance are.
 */
public class RecieveTransfersFrame extends DzInternalFrame {

	private static RecieveTransfersFrame instance = null;

	private RecieveTransfersFrame() {
		super(res.getString("s6807"), null);
	}

	public static RecieveTransfersFrame getInstance() {
		if (instance == null) {
			instance = new RecieveTransfersFrame();
		}
		return instance;
	}
}
