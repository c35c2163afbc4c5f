package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (buyMenu). The form's content is not in the sources; only its frame, title
 * and getInstance are.
 */
public class BuyFrame extends FioInternalFrame {

	private static BuyFrame instance = null;

	private BuyFrame() {
		super(res.getString("s1343"), null);
	}

	public static BuyFrame getInstance() {
		if (instance == null) {
			instance = new BuyFrame();
		}
		return instance;
	}
}
