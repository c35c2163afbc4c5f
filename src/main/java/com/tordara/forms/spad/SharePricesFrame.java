package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (sharePricesMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class SharePricesFrame extends FioInternalFrame {

	private static SharePricesFrame instance = null;

	private SharePricesFrame() {
		super(res.getString("s1268"), null);
	}

	public static SharePricesFrame getInstance() {
		if (instance == null) {
			instance = new SharePricesFrame();
		}
		return instance;
	}
}
