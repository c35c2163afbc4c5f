package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (indexesMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class IndexFrame extends FioInternalFrame {

	private static IndexFrame instance = null;

	private IndexFrame() {
		super(res.getString("s1928"), null);
	}

	public static IndexFrame getInstance() {
		if (instance == null) {
			instance = new IndexFrame();
		}
		return instance;
	}
}
