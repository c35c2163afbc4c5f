package com.tordara.forms.accounting;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (overviewActivitiesMenu). The form's content is not in the sources; only
 * its frame, title and getInstance are.
 */
public class DzOverviewActivitiesFrame extends DzInternalFrame {

	private static DzOverviewActivitiesFrame instance = null;

	private DzOverviewActivitiesFrame() {
		super(res.getString("s6579"), null);
	}

	public static DzOverviewActivitiesFrame getInstance() {
		if (instance == null) {
			instance = new DzOverviewActivitiesFrame();
		}
		return instance;
	}
}
