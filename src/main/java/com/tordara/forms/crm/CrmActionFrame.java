package com.tordara.forms.crm;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (crmActionMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class CrmActionFrame extends FioInternalFrame {

	private static CrmActionFrame instance = null;

	private CrmActionFrame() {
		super(res.getString("s4829"), null);
	}

	public static CrmActionFrame getInstance() {
		if (instance == null) {
			instance = new CrmActionFrame();
		}
		return instance;
	}
}
