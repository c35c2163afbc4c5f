package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (pBrokerHistMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PBrokerHistoryFrame extends FioInternalFrame {

	private static PBrokerHistoryFrame instance = null;

	private PBrokerHistoryFrame() {
		super(res.getString("s6585")+" - "+res.getString("s6586")+" "+res.getString("s2675"), null);
	}

	public static PBrokerHistoryFrame getInstance() {
		if (instance == null) {
			instance = new PBrokerHistoryFrame();
		}
		return instance;
	}
}
