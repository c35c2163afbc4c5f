package com.tordara.forms.accounting;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (expInTransSdMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class InTransfersSdFrame extends DzInternalFrame {

	private static InTransfersSdFrame instance = null;

	private InTransfersSdFrame() {
		super(res.getString("s5751") + " SD", null);
	}

	public static InTransfersSdFrame getInstance() {
		if (instance == null) {
			instance = new InTransfersSdFrame();
		}
		return instance;
	}
}
