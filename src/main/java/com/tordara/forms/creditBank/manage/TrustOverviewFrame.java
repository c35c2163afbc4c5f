package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzTrustOverviewMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class TrustOverviewFrame extends DzInternalFrame {

	private static TrustOverviewFrame instance = null;

	private TrustOverviewFrame() {
		super(res.getString("s5960"), null);
	}

	public static TrustOverviewFrame getInstance() {
		if (instance == null) {
			instance = new TrustOverviewFrame();
		}
		return instance;
	}
}
