package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (foreignExchangeItem). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ForeignExchStreamFrame extends FioInternalFrame {

	private static ForeignExchStreamFrame instance = null;

	private ForeignExchStreamFrame() {
		super(res.getString("s1268"), null);
	}

	public static ForeignExchStreamFrame getInstance() {
		if (instance == null) {
			instance = new ForeignExchStreamFrame();
		}
		return instance;
	}
}
