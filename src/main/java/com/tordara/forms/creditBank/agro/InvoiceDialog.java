package com.tordara.forms.creditBank.agro;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Opened from AronMenu (dzAgroInvoiceNewMenu). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class InvoiceDialog extends DzDialogFrame {

	private static InvoiceDialog instance = null;

	private InvoiceDialog() {
		super(res.getString("s7820"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new InvoiceDialog();
		}
		AronFrame.addFrame(instance);
	}
}
