package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (abroadFurturesKurzyMenu). The form's content is not in the sources; only
 * its frame, title and getInstance are.
 */
public class FuturesLStreamFrame extends FioInternalFrame {

	private static FuturesLStreamFrame instance = null;

	private FuturesLStreamFrame() {
		super(res.getString("s6920"), null);
	}

	public static FuturesLStreamFrame getInstance() {
		if (instance == null) {
			instance = new FuturesLStreamFrame();
		}
		return instance;
	}
}
