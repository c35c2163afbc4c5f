package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (forSettleMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class ForwardSettleFrame extends FioInternalFrame {

	private static ForwardSettleFrame instance = null;

	private ForwardSettleFrame() {
		super(res.getString("s3450"), null);
	}

	public static ForwardSettleFrame getInstance() {
		if (instance == null) {
			instance = new ForwardSettleFrame();
		}
		return instance;
	}
}
