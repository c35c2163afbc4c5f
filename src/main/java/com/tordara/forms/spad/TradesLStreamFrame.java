package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (tradesLighttMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class TradesLStreamFrame extends FioInternalFrame {

	private static TradesLStreamFrame instance = null;

	private TradesLStreamFrame() {
		super(res.getString("s1461"), null);
	}

	public static TradesLStreamFrame getInstance() {
		if (instance == null) {
			instance = new TradesLStreamFrame();
		}
		return instance;
	}
}
