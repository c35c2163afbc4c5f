package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (pBrokerOverMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PBrokerOverviewFrame extends FioInternalFrame {

	private static PBrokerOverviewFrame instance = null;

	private PBrokerOverviewFrame() {
		super(res.getString("s6322"), null);
	}

	public static PBrokerOverviewFrame getInstance() {
		if (instance == null) {
			instance = new PBrokerOverviewFrame();
		}
		return instance;
	}
}
