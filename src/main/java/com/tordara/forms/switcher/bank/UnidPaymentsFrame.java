package com.tordara.forms.switcher.bank;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (unidPaymentsMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class UnidPaymentsFrame extends FioInternalFrame {

	private static UnidPaymentsFrame instance = null;

	private UnidPaymentsFrame() {
		super(res.getString("s6106"), null);
	}

	public static UnidPaymentsFrame getInstance() {
		if (instance == null) {
			instance = new UnidPaymentsFrame();
		}
		return instance;
	}
}
