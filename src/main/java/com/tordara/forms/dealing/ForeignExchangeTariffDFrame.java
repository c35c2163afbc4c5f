package com.tordara.forms.dealing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (foreignExchangeAdminItem). The form's content is not in the sources; only
 * its frame, title and showDialog are.
 */
public class ForeignExchangeTariffDFrame extends FioDialogFrame {

	private static ForeignExchangeTariffDFrame instance = null;

	private ForeignExchangeTariffDFrame() {
		super(res.getString("s9942"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new ForeignExchangeTariffDFrame();
		}
		AronFrame.addFrame(instance);
	}
}
