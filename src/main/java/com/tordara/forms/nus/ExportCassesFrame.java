package com.tordara.forms.nus;

import com.tordara.swing.NusInternalFrame;

/**
 * Opened from AronMenu (nusExportCassesItem). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ExportCassesFrame extends NusInternalFrame {

	private static ExportCassesFrame instance = null;

	private ExportCassesFrame() {
		super(res.getString("s11858"), "ExportCassesFrame");
	}

	public static ExportCassesFrame getInstance() {
		if (instance == null) {
			instance = new ExportCassesFrame();
		}
		return instance;
	}
}
