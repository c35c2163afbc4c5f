package com.tordara.forms.creditBank.agro;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzAgroInvoicesMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class InvoicesFrame extends DzInternalFrame {

	private static InvoicesFrame instance = null;

	private InvoicesFrame() {
		super(res.getString("s7821"), null);
	}

	public static InvoicesFrame getInstance() {
		if (instance == null) {
			instance = new InvoicesFrame();
		}
		return instance;
	}
}
