package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzTransparentMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzTransparentAccFrame extends DzInternalFrame {

	private static DzTransparentAccFrame instance = null;

	private DzTransparentAccFrame() {
		super(res.getString("s6863"), null);
	}

	public static DzTransparentAccFrame getInstance() {
		if (instance == null) {
			instance = new DzTransparentAccFrame();
		}
		return instance;
	}
}
