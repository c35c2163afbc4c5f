package com.tordara.forms.accounting.invoice;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (listCostItem). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class ListCostFrame extends FioInternalFrame {

	private static ListCostFrame instance = null;

	private ListCostFrame() {
		super(res.getString("s8328"), null);
	}

	public static ListCostFrame getInstance() {
		if (instance == null) {
			instance = new ListCostFrame();
		}
		return instance;
	}
}
