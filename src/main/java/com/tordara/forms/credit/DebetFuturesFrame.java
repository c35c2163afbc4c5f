package com.tordara.forms.credit;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (futuresDebetMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DebetFuturesFrame extends FioInternalFrame {

	private static DebetFuturesFrame instance = null;

	private DebetFuturesFrame() {
		super(res.getString("s7111"), null);
	}

	public static DebetFuturesFrame getInstance() {
		if (instance == null) {
			instance = new DebetFuturesFrame();
		}
		return instance;
	}
}
