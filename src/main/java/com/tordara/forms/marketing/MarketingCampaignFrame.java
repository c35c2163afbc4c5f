package com.tordara.forms.marketing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (campaignMenu). The form's content is not in the sources; only its frame,
 * title and showDialog are.
 */
public class MarketingCampaignFrame extends FioDialogFrame {

	private static MarketingCampaignFrame instance = null;

	private MarketingCampaignFrame() {
		super(res.getString("s6300"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new MarketingCampaignFrame();
		}
		AronFrame.addFrame(instance);
	}
}
