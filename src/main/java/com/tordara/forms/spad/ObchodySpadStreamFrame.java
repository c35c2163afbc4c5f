package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (tradesTestMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class ObchodySpadStreamFrame extends FioInternalFrame {

	private static ObchodySpadStreamFrame instance = null;

	private ObchodySpadStreamFrame() {
		super(res.getString("s1461"), null);
	}

	public static ObchodySpadStreamFrame getInstance() {
		if (instance == null) {
			instance = new ObchodySpadStreamFrame();
		}
		return instance;
	}
}
