package com.tordara.forms.nus;

import com.tordara.swing.NusInternalFrame;

/**
 * Opened from AronMenu (nusExportBnkItemsItem). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ExportBnkItemsFrame extends NusInternalFrame {

	private static ExportBnkItemsFrame instance = null;

	private ExportBnkItemsFrame() {
		super(res.getString("s11253"), "ExportBnkItemsFrame");
	}

	public static ExportBnkItemsFrame getInstance() {
		if (instance == null) {
			instance = new ExportBnkItemsFrame();
		}
		return instance;
	}
}
