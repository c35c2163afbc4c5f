package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (kotaceTestMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class KotSpadStreamFrame extends FioInternalFrame {

	private static KotSpadStreamFrame instance = null;

	private KotSpadStreamFrame() {
		super(res.getString("s1830"), null);
	}

	public static KotSpadStreamFrame getInstance() {
		if (instance == null) {
			instance = new KotSpadStreamFrame();
		}
		return instance;
	}
}
