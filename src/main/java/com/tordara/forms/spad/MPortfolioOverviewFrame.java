package com.tordara.forms.spad;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (mPortfolioOverMenu). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class MPortfolioOverviewFrame extends FioDialogFrame {

	private static MPortfolioOverviewFrame instance = null;

	private MPortfolioOverviewFrame() {
		super(res.getString("s6321"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new MPortfolioOverviewFrame();
		}
		AronFrame.addFrame(instance);
	}
}
