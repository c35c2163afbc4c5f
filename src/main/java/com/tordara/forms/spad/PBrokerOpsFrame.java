package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (pBrokerOpsMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class PBrokerOpsFrame extends FioInternalFrame {

	private static PBrokerOpsFrame instance = null;

	private PBrokerOpsFrame() {
		super(res.getString("s12220"), null);
	}

	public static PBrokerOpsFrame getInstance() {
		if (instance == null) {
			instance = new PBrokerOpsFrame();
		}
		return instance;
	}
}
