package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzBranchWarrantMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzBranchWarrantFrame extends DzInternalFrame {

	private static DzBranchWarrantFrame instance = null;

	private DzBranchWarrantFrame() {
		super(res.getString("s6685"), null);
	}

	public static DzBranchWarrantFrame getInstance() {
		if (instance == null) {
			instance = new DzBranchWarrantFrame();
		}
		return instance;
	}
}
