package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzClientsMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DzClientsTypeFrame extends DzInternalFrame {

	private static DzClientsTypeFrame instance = null;

	private DzClientsTypeFrame() {
		super(res.getString("s6698"), null);
	}

	public static DzClientsTypeFrame getInstance() {
		if (instance == null) {
			instance = new DzClientsTypeFrame();
		}
		return instance;
	}
}
