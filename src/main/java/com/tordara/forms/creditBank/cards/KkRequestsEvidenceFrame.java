package com.tordara.forms.creditBank.cards;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzKkReqEvidenceMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class KkRequestsEvidenceFrame extends DzInternalFrame {

	private static KkRequestsEvidenceFrame instance = null;

	private KkRequestsEvidenceFrame() {
		super(res.getString("s11595"), null);
	}

	public static KkRequestsEvidenceFrame getInstance() {
		if (instance == null) {
			instance = new KkRequestsEvidenceFrame();
		}
		return instance;
	}
}
