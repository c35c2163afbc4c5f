package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (kotaceTraceMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class KotaceTraceFrame extends FioInternalFrame {

	private static KotaceTraceFrame instance = null;

	private KotaceTraceFrame() {
		super(res.getString("s5147"), null);
	}

	public static KotaceTraceFrame getInstance() {
		if (instance == null) {
			instance = new KotaceTraceFrame();
		}
		return instance;
	}
}
