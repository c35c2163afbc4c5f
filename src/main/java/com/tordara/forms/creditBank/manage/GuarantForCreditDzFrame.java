package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzGuarantCreditMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class GuarantForCreditDzFrame extends DzInternalFrame {

	private static GuarantForCreditDzFrame instance = null;

	private GuarantForCreditDzFrame() {
		super(res.getString("s5955"), null);
	}

	public static GuarantForCreditDzFrame getInstance() {
		if (instance == null) {
			instance = new GuarantForCreditDzFrame();
		}
		return instance;
	}
}
