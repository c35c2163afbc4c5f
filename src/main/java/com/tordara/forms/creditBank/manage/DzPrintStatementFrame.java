package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzPrintStatementMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzPrintStatementFrame extends DzInternalFrame {

	private static DzPrintStatementFrame instance = null;

	private DzPrintStatementFrame() {
		super(res.getString("s6218"), null);
	}

	public static DzPrintStatementFrame getInstance() {
		if (instance == null) {
			instance = new DzPrintStatementFrame();
		}
		return instance;
	}
}
