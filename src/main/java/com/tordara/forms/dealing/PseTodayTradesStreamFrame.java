package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixTradesMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PseTodayTradesStreamFrame extends FioInternalFrame {

	private static PseTodayTradesStreamFrame instance = null;

	private PseTodayTradesStreamFrame() {
		super(res.getString("s1989"), null);
	}

	public static PseTodayTradesStreamFrame getInstance() {
		if (instance == null) {
			instance = new PseTodayTradesStreamFrame();
		}
		return instance;
	}
}
