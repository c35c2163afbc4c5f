package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzAssetsDebitMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzAssetsDebitFrame extends DzInternalFrame {

	private static DzAssetsDebitFrame instance = null;

	private DzAssetsDebitFrame() {
		super(res.getString("s6547"), null);
	}

	public static DzAssetsDebitFrame getInstance() {
		if (instance == null) {
			instance = new DzAssetsDebitFrame();
		}
		return instance;
	}
}
