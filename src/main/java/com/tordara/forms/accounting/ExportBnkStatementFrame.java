package com.tordara.forms.accounting;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (exportStatementMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ExportBnkStatementFrame extends FioInternalFrame {

	private static ExportBnkStatementFrame instance = null;

	private ExportBnkStatementFrame() {
		super(res.getString("s6670"), null);
	}

	public static ExportBnkStatementFrame getInstance() {
		if (instance == null) {
			instance = new ExportBnkStatementFrame();
		}
		return instance;
	}
}
