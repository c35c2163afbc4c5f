package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzPrintMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DzPrintFrame extends DzInternalFrame {

	private static DzPrintFrame instance = null;

	private DzPrintFrame() {
		super(res.getString("s4861"), null);
	}

	public static DzPrintFrame getInstance() {
		if (instance == null) {
			instance = new DzPrintFrame();
		}
		return instance;
	}
}
