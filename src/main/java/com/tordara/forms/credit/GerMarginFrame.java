package com.tordara.forms.credit;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (gerMarginMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class GerMarginFrame extends FioInternalFrame {

	private static GerMarginFrame instance = null;

	private GerMarginFrame() {
		super(res.getString("s4728"), null);
	}

	public static GerMarginFrame getInstance() {
		if (instance == null) {
			instance = new GerMarginFrame();
		}
		return instance;
	}
}
