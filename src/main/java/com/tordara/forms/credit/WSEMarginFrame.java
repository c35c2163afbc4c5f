package com.tordara.forms.credit;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (wseMarginMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class WSEMarginFrame extends FioInternalFrame {

	private static WSEMarginFrame instance = null;

	private WSEMarginFrame() {
		super(res.getString("s8906"), null);
	}

	public static WSEMarginFrame getInstance() {
		if (instance == null) {
			instance = new WSEMarginFrame();
		}
		return instance;
	}
}
