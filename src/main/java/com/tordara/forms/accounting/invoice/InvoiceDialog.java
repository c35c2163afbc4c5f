package com.tordara.forms.accounting.invoice;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (newInvoiceMenu). The form's content is not in the sources; only its frame,
 * title and showDialog are.
 */
public class InvoiceDialog extends FioDialogFrame {

	private static InvoiceDialog instance = null;

	private InvoiceDialog() {
		super(res.getString("s7820"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new InvoiceDialog();
		}
		AronFrame.addFrame(instance);
	}
}
