package com.tordara.forms.nus;

import com.tordara.swing.NusInternalFrame;

/**
 * Opened from AronMenu (nusExportInsideDocsItem). The form's content is not in the sources; only
 * its frame, title and getInstance are.
 */
public class ExportInternalDocFrame extends NusInternalFrame {

	private static ExportInternalDocFrame instance = null;

	private ExportInternalDocFrame() {
		super(res.getString("s11318"), "ExportInternalDocFrame");
	}

	public static ExportInternalDocFrame getInstance() {
		if (instance == null) {
			instance = new ExportInternalDocFrame();
		}
		return instance;
	}
}
