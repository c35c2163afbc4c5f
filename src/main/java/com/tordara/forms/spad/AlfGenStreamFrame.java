package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (alfStreamMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class AlfGenStreamFrame extends FioInternalFrame {

	private static AlfGenStreamFrame instance = null;

	private AlfGenStreamFrame() {
		super(res.getString("s1890")+" Stream", null);
	}

	public static AlfGenStreamFrame getInstance() {
		if (instance == null) {
			instance = new AlfGenStreamFrame();
		}
		return instance;
	}
}
