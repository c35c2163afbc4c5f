package com.tordara.forms.accounting;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (expInTransDzMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class InTransfersDzFrame extends DzInternalFrame {

	private static InTransfersDzFrame instance = null;

	private InTransfersDzFrame() {
		super(res.getString("s5751"), null);
	}

	public static InTransfersDzFrame getInstance() {
		if (instance == null) {
			instance = new InTransfersDzFrame();
		}
		return instance;
	}
}
