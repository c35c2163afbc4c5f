package com.tordara.forms.accounting;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (expDzStatMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class StatementsDzFrame extends DzInternalFrame {

	private static StatementsDzFrame instance = null;

	private StatementsDzFrame() {
		super(res.getString("s5705"), null);
	}

	public static StatementsDzFrame getInstance() {
		if (instance == null) {
			instance = new StatementsDzFrame();
		}
		return instance;
	}
}
