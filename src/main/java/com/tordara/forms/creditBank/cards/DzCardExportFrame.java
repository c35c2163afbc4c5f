package com.tordara.forms.creditBank.cards;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzCardsExportMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzCardExportFrame extends DzInternalFrame {

	private static DzCardExportFrame instance = null;

	private DzCardExportFrame() {
		super(res.getString("s6486"), null);
	}

	public static DzCardExportFrame getInstance() {
		if (instance == null) {
			instance = new DzCardExportFrame();
		}
		return instance;
	}
}
