package com.tordara.forms.marketing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (crmListMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class CrmListFrame extends FioInternalFrame {

	private static CrmListFrame instance = null;

	private CrmListFrame() {
		super(res.getString("s3382"), null);
	}

	public static CrmListFrame getInstance() {
		if (instance == null) {
			instance = new CrmListFrame();
		}
		return instance;
	}
}
