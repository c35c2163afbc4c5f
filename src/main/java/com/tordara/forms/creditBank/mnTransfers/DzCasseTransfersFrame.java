package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (casseDzTransfersMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzCasseTransfersFrame extends DzInternalFrame {

	private static DzCasseTransfersFrame instance = null;

	private DzCasseTransfersFrame() {
		super(res.getString("s5543"), null);
	}

	public static DzCasseTransfersFrame getInstance() {
		if (instance == null) {
			instance = new DzCasseTransfersFrame();
		}
		return instance;
	}
}
