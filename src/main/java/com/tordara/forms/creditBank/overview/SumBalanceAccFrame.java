package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzSumBalanceMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class SumBalanceAccFrame extends DzInternalFrame {

	private static SumBalanceAccFrame instance = null;

	private SumBalanceAccFrame() {
		super(res.getString("s6915"), null);
	}

	public static SumBalanceAccFrame getInstance() {
		if (instance == null) {
			instance = new SumBalanceAccFrame();
		}
		return instance;
	}
}
