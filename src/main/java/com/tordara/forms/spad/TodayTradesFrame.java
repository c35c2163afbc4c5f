package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (todayTradesMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class TodayTradesFrame extends FioInternalFrame {

	private static TodayTradesFrame instance = null;

	private TodayTradesFrame() {
		super(res.getString("s1905"), null);
	}

	public static TodayTradesFrame getInstance() {
		if (instance == null) {
			instance = new TodayTradesFrame();
		}
		return instance;
	}
}
