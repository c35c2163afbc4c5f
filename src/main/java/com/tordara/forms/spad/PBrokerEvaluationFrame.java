package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (pBrokerEvalMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PBrokerEvaluationFrame extends FioInternalFrame {

	private static PBrokerEvaluationFrame instance = null;

	private PBrokerEvaluationFrame() {
		super(res.getString("s6240"), null);
	}

	public static PBrokerEvaluationFrame getInstance() {
		if (instance == null) {
			instance = new PBrokerEvaluationFrame();
		}
		return instance;
	}
}
