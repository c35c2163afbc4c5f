package com.tordara.forms.credit;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (usaMarginMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class UsaMarginFrame extends FioInternalFrame {

	private static UsaMarginFrame instance = null;

	private UsaMarginFrame() {
		super(res.getString("s2276"), null);
	}

	public static UsaMarginFrame getInstance() {
		if (instance == null) {
			instance = new UsaMarginFrame();
		}
		return instance;
	}
}
