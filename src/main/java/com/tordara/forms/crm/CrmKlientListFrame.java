package com.tordara.forms.crm;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (crmKlientListMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class CrmKlientListFrame extends FioInternalFrame {

	private static CrmKlientListFrame instance = null;

	private CrmKlientListFrame() {
		super(res.getString("s5993"), null);
	}

	public static CrmKlientListFrame getInstance() {
		if (instance == null) {
			instance = new CrmKlientListFrame();
		}
		return instance;
	}
}
