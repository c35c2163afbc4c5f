package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzStateStatementMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzStateStamentFrame extends DzInternalFrame {

	private static DzStateStamentFrame instance = null;

	private DzStateStamentFrame() {
		super(res.getString("s5126"), null);
	}

	public static DzStateStamentFrame getInstance() {
		if (instance == null) {
			instance = new DzStateStamentFrame();
		}
		return instance;
	}
}
