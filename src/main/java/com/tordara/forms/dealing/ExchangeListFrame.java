package com.tordara.forms.dealing;

import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Opened from AronMenu (foreignExchangeListItem). The form's content is not in the sources; only
 * its frame, title and showDialog are.
 */
public class ExchangeListFrame extends FioDialogFrame {

	private static ExchangeListFrame instance = null;

	private ExchangeListFrame() {
		super(res.getString("s10216"));
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new ExchangeListFrame();
		}
		AronFrame.addFrame(instance);
	}
}
