package com.tordara.forms.creditBank.appends;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzSleepDirectivesMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class SleepDirectivesFrame extends DzInternalFrame {

	private static SleepDirectivesFrame instance = null;

	private SleepDirectivesFrame() {
		super(res.getString("s6760"), null);
	}

	public static SleepDirectivesFrame getInstance() {
		if (instance == null) {
			instance = new SleepDirectivesFrame();
		}
		return instance;
	}
}
