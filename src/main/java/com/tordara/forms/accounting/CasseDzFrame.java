package com.tordara.forms.accounting;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (expDzCasseMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class CasseDzFrame extends DzInternalFrame {

	private static CasseDzFrame instance = null;

	private CasseDzFrame() {
		super(res.getString("s5280"), null);
	}

	public static CasseDzFrame getInstance() {
		if (instance == null) {
			instance = new CasseDzFrame();
		}
		return instance;
	}
}
