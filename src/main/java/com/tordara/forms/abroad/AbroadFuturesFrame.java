package com.tordara.forms.abroad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (abroadFuturesMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class AbroadFuturesFrame extends FioInternalFrame {

	private static AbroadFuturesFrame instance = null;

	private AbroadFuturesFrame() {
		super(res.getString("s6838"), null);
	}

	public static AbroadFuturesFrame getInstance() {
		if (instance == null) {
			instance = new AbroadFuturesFrame();
		}
		return instance;
	}
}
