package com.tordara.forms.client;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (documentsForClientsItem, dzdocumentsForClientsMenu). The form's content is
 * not in the sources; only its frame, title and getInstance are.
 */
public class DocumentsFrame extends FioInternalFrame {

	private static DocumentsFrame instance = null;

	private DocumentsFrame() {
		super(res.getString("s11795"), null);
	}

	public static DocumentsFrame getInstance() {
		if (instance == null) {
			instance = new DocumentsFrame();
		}
		return instance;
	}
}
