package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (todayTradesSMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class TodayTrStreamFrame extends FioInternalFrame {

	private static TodayTrStreamFrame instance = null;

	private TodayTrStreamFrame() {
		super(res.getString("s1905")+" stream", null);
	}

	public static TodayTrStreamFrame getInstance() {
		if (instance == null) {
			instance = new TodayTrStreamFrame();
		}
		return instance;
	}
}
