package com.tordara.forms.spad;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (mPortfolioHistMenu). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class MPortfolioHistoryFrame extends FioDialogFrame {

	private static MPortfolioHistoryFrame instance = null;

	private MPortfolioHistoryFrame() {
		super(res.getString("s6584")+" - "+res.getString("s6586")+" "+res.getString("s2675"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new MPortfolioHistoryFrame();
		}
		AronFrame.addFrame(instance);
	}
}
