package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (mPortfolioEvalMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class MPortfolioEvaluationFrame extends FioInternalFrame {

	private static MPortfolioEvaluationFrame instance = null;

	private MPortfolioEvaluationFrame() {
		super(res.getString("s6250"), null);
	}

	public static MPortfolioEvaluationFrame getInstance() {
		if (instance == null) {
			instance = new MPortfolioEvaluationFrame();
		}
		return instance;
	}
}
