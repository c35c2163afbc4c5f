package com.tordara.forms.switcher.nts;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (ntsExportMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class NtsExportFrame extends FioInternalFrame {

	private static NtsExportFrame instance = null;

	private NtsExportFrame() {
		super(res.getString("s3549"), null);
	}

	public static NtsExportFrame getInstance() {
		if (instance == null) {
			instance = new NtsExportFrame();
		}
		return instance;
	}
}
