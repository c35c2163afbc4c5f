package com.tordara.forms.creditBank.cards;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzCardsMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class CCardsFrame extends DzInternalFrame {

	private static CCardsFrame instance = null;

	private CCardsFrame() {
		super(res.getString("s4707"), null);
	}

	public static CCardsFrame getInstance() {
		if (instance == null) {
			instance = new CCardsFrame();
		}
		return instance;
	}
}
