package com.tordara.forms.accounting;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (expSdStatMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class StatementsSdFrame extends DzInternalFrame {

	private static StatementsSdFrame instance = null;

	private StatementsSdFrame() {
		super(res.getString("s7339"), null);
	}

	public static StatementsSdFrame getInstance() {
		if (instance == null) {
			instance = new StatementsSdFrame();
		}
		return instance;
	}
}
