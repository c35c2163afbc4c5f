package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzEmployeesMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzEmployeesFrame extends DzInternalFrame {

	private static DzEmployeesFrame instance = null;

	private DzEmployeesFrame() {
		super(res.getString("s5757"), null);
	}

	public static DzEmployeesFrame getInstance() {
		if (instance == null) {
			instance = new DzEmployeesFrame();
		}
		return instance;
	}
}
