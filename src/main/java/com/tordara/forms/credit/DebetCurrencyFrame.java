package com.tordara.forms.credit;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (debetMenuCurrency). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DebetCurrencyFrame extends FioInternalFrame {

	private static DebetCurrencyFrame instance = null;

	private DebetCurrencyFrame() {
		super(res.getString("s2011"), null);
	}

	public static DebetCurrencyFrame getInstance() {
		if (instance == null) {
			instance = new DebetCurrencyFrame();
		}
		return instance;
	}
}
