package com.tordara.forms.dealing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (dsaInvestRecomMenu). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class InvestmentRecommendDialogFrame extends FioDialogFrame {

	private static InvestmentRecommendDialogFrame instance = null;

	private InvestmentRecommendDialogFrame() {
		super(res.getString("s11711"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new InvestmentRecommendDialogFrame();
		}
		AronFrame.addFrame(instance);
	}
}
