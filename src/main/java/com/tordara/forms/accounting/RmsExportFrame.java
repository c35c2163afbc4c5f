package com.tordara.forms.accounting;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (exportRmsMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class RmsExportFrame extends FioInternalFrame {

	private static RmsExportFrame instance = null;

	private RmsExportFrame() {
		super(res.getString("s6700"), null);
	}

	public static RmsExportFrame getInstance() {
		if (instance == null) {
			instance = new RmsExportFrame();
		}
		return instance;
	}
}
