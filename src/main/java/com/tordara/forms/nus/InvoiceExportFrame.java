package com.tordara.forms.nus;

import com.tordara.swing.NusInternalFrame;

/**
 * Opened from AronMenu (exportInvoiceNusItem). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class InvoiceExportFrame extends NusInternalFrame {

	private static InvoiceExportFrame instance = null;

	private InvoiceExportFrame() {
		super(res.getString("s11070"), "InvoiceExportFrame");
	}

	public static InvoiceExportFrame getInstance() {
		if (instance == null) {
			instance = new InvoiceExportFrame();
		}
		return instance;
	}
}
