package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (kotaceLStreamMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class KotSpadLStreamFrame extends FioInternalFrame {

	private static KotSpadLStreamFrame instance = null;

	private KotSpadLStreamFrame() {
		super(res.getString("s1830"), null);
	}

	public static KotSpadLStreamFrame getInstance() {
		if (instance == null) {
			instance = new KotSpadLStreamFrame();
		}
		return instance;
	}
}
