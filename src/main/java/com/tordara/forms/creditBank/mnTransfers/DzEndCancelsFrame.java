package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzEndCancelsMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzEndCancelsFrame extends DzInternalFrame {

	private static DzEndCancelsFrame instance = null;

	private DzEndCancelsFrame() {
		super(res.getString("s5546"), null);
	}

	public static DzEndCancelsFrame getInstance() {
		if (instance == null) {
			instance = new DzEndCancelsFrame();
		}
		return instance;
	}
}
