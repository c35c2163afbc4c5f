package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzAccActivitiesMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzAccActivitiesFrame extends DzInternalFrame {

	private static DzAccActivitiesFrame instance = null;

	private DzAccActivitiesFrame() {
		super(res.getString("s6784"), null);
	}

	public static DzAccActivitiesFrame getInstance() {
		if (instance == null) {
			instance = new DzAccActivitiesFrame();
		}
		return instance;
	}
}
