package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (indexStreamMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class IndexStreamFrame extends FioInternalFrame {

	private static IndexStreamFrame instance = null;

	private IndexStreamFrame() {
		super(res.getString("s1928") + " - Stream", null);
	}

	public static IndexStreamFrame getInstance() {
		if (instance == null) {
			instance = new IndexStreamFrame();
		}
		return instance;
	}
}
