package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (activeStreamMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ActiveGenStreamFrame extends FioInternalFrame {

	private static ActiveGenStreamFrame instance = null;

	private ActiveGenStreamFrame() {
		super(res.getString("s1892")+" Stream", null);
	}

	public static ActiveGenStreamFrame getInstance() {
		if (instance == null) {
			instance = new ActiveGenStreamFrame();
		}
		return instance;
	}
}
