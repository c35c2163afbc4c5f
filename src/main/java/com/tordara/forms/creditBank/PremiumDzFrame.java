package com.tordara.forms.creditBank;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzPremiumDzMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PremiumDzFrame extends DzInternalFrame {

	private static PremiumDzFrame instance = null;

	private PremiumDzFrame() {
		super(res.getString("s5961"), null);
	}

	public static PremiumDzFrame getInstance() {
		if (instance == null) {
			instance = new PremiumDzFrame();
		}
		return instance;
	}
}
