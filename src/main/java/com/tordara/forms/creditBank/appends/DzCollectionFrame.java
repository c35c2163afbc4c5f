package com.tordara.forms.creditBank.appends;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzCollectionMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzCollectionFrame extends DzInternalFrame {

	private static DzCollectionFrame instance = null;

	private DzCollectionFrame() {
		super(res.getString("s6558"), null);
	}

	public static DzCollectionFrame getInstance() {
		if (instance == null) {
			instance = new DzCollectionFrame();
		}
		return instance;
	}
}
