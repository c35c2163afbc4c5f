package com.tordara.forms.marketing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (evaluationCampaignMenu). The form's content is not in the sources; only
 * its frame, title and showDialog are.
 */
public class EvaluationCampaignFrame extends FioDialogFrame {

	private static EvaluationCampaignFrame instance = null;

	private EvaluationCampaignFrame() {
		super(res.getString("s6341"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new EvaluationCampaignFrame();
		}
		AronFrame.addFrame(instance);
	}
}
