package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (abroadFurturesKurzyKustoMenu). The form's content is not in the sources;
 * only its frame, title and getInstance are.
 */
public class FuturesKustoStreamFrame extends FioInternalFrame {

	private static FuturesKustoStreamFrame instance = null;

	private FuturesKustoStreamFrame() {
		super(res.getString("s9508"), null);
	}

	public static FuturesKustoStreamFrame getInstance() {
		if (instance == null) {
			instance = new FuturesKustoStreamFrame();
		}
		return instance;
	}
}
