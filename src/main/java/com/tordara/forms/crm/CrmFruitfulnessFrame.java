package com.tordara.forms.crm;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (crmFruitfulnessMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class CrmFruitfulnessFrame extends FioInternalFrame {

	private static CrmFruitfulnessFrame instance = null;

	private CrmFruitfulnessFrame() {
		super(res.getString("s5992"), null);
	}

	public static CrmFruitfulnessFrame getInstance() {
		if (instance == null) {
			instance = new CrmFruitfulnessFrame();
		}
		return instance;
	}
}
