package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixClientTradesMenu). The form's content is not in the sources; only
 * its frame, title and getInstance are.
 */
public class PseTodayClientTradesStreamFrame extends FioInternalFrame {

	private static PseTodayClientTradesStreamFrame instance = null;

	private PseTodayClientTradesStreamFrame() {
		super(res.getString("s9590"), null);
	}

	public static PseTodayClientTradesStreamFrame getInstance() {
		if (instance == null) {
			instance = new PseTodayClientTradesStreamFrame();
		}
		return instance;
	}
}
