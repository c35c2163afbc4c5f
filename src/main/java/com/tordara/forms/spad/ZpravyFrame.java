package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (messagesMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class ZpravyFrame extends FioInternalFrame {

	private static ZpravyFrame instance = null;

	private ZpravyFrame() {
		super(res.getString("s1924"), null);
	}

	public static ZpravyFrame getInstance() {
		if (instance == null) {
			instance = new ZpravyFrame();
		}
		return instance;
	}
}
