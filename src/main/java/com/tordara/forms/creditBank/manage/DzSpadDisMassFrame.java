package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzSpDisMassMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzSpadDisMassFrame extends DzInternalFrame {

	private static DzSpadDisMassFrame instance = null;

	private DzSpadDisMassFrame() {
		super(res.getString("s3911"), null);
	}

	public static DzSpadDisMassFrame getInstance() {
		if (instance == null) {
			instance = new DzSpadDisMassFrame();
		}
		return instance;
	}
}
