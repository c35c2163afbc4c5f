package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (casseDzAdvEmplMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzAdvanceEmployeeFrame extends DzInternalFrame {

	private static DzAdvanceEmployeeFrame instance = null;

	private DzAdvanceEmployeeFrame() {
		super(res.getString("s6587"), null);
	}

	public static DzAdvanceEmployeeFrame getInstance() {
		if (instance == null) {
			instance = new DzAdvanceEmployeeFrame();
		}
		return instance;
	}
}
