package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (foreignExchangeNewRateItem). The form's content is not in the sources;
 * only its frame, title and getInstance are.
 */
public class NewExchangeRateFrame extends FioInternalFrame {

	private static NewExchangeRateFrame instance = null;

	private NewExchangeRateFrame() {
		super(res.getString("s10035"), null);
	}

	public static NewExchangeRateFrame getInstance() {
		if (instance == null) {
			instance = new NewExchangeRateFrame();
		}
		return instance;
	}
}
