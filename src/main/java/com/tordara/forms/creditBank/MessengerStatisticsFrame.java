package com.tordara.forms.creditBank;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (onlineCouriersStatItem). The form's content is not in the sources; only
 * its frame, title and getInstance are.
 */
public class MessengerStatisticsFrame extends DzInternalFrame {

	private static MessengerStatisticsFrame instance = null;

	private MessengerStatisticsFrame() {
		super(res.getString("s9759"), null);
	}

	public static MessengerStatisticsFrame getInstance() {
		if (instance == null) {
			instance = new MessengerStatisticsFrame();
		}
		return instance;
	}
}
