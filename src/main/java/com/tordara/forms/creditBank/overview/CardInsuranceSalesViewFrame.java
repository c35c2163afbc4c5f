package com.tordara.forms.creditBank.overview;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Opened from AronMenu (dzCardInsSalesMenu). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class CardInsuranceSalesViewFrame extends DzDialogFrame {

	private static CardInsuranceSalesViewFrame instance = null;

	private CardInsuranceSalesViewFrame() {
		super(res.getString("s11919"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new CardInsuranceSalesViewFrame();
		}
		AronFrame.addFrame(instance);
	}
}
