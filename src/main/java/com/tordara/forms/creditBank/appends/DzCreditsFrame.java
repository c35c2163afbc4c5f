package com.tordara.forms.creditBank.appends;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzCreditsMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DzCreditsFrame extends DzInternalFrame {

	private static DzCreditsFrame instance = null;

	private DzCreditsFrame() {
		super(res.getString("s1357"), null);
	}

	public static DzCreditsFrame getInstance() {
		if (instance == null) {
			instance = new DzCreditsFrame();
		}
		return instance;
	}
}
