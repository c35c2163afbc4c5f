package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzDuesMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DzDuesFrame extends DzInternalFrame {

	private static DzDuesFrame instance = null;

	private DzDuesFrame() {
		super(res.getString("s6609"), null);
	}

	public static DzDuesFrame getInstance() {
		if (instance == null) {
			instance = new DzDuesFrame();
		}
		return instance;
	}
}
