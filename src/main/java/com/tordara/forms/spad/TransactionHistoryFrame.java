package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (mpTransHistMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class TransactionHistoryFrame extends FioInternalFrame {

	private static TransactionHistoryFrame instance = null;

	private TransactionHistoryFrame() {
		super(res.getString("s6584")+" - "+res.getString("s6602"), null);
	}

	public static TransactionHistoryFrame getInstance() {
		if (instance == null) {
			instance = new TransactionHistoryFrame();
		}
		return instance;
	}
}
