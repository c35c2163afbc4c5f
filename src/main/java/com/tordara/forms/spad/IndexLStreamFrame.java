package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (indexLStreamMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class IndexLStreamFrame extends FioInternalFrame {

	private static IndexLStreamFrame instance = null;

	private IndexLStreamFrame() {
		super(res.getString("s1928"), null);
	}

	public static IndexLStreamFrame getInstance() {
		if (instance == null) {
			instance = new IndexLStreamFrame();
		}
		return instance;
	}
}
