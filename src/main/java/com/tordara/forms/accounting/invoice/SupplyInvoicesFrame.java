package com.tordara.forms.accounting.invoice;

import com.tordara.swing.FioInternalFrame;

/**
 * Dodavatelske faktury; dodavatele spravuje SupplierOverviewFrame, ktery po zmene vola refreshCombo.
 */
public class SupplyInvoicesFrame extends FioInternalFrame {
	private static SupplyInvoicesFrame instance = null;

	private SupplyInvoicesFrame() {
		super("SupplyInvoicesFrame", null);
	}

	private static SupplyInvoicesFrame instance() {
		if (instance == null) {
			instance = new SupplyInvoicesFrame();
		}
		return instance;
	}

	public static SupplyInvoicesFrame getInstance() {
		return instance();
	}

	/**
	 * Znovu nacte dodavatele po zmene v prehledu dodavatelu.
	 */
	public void refreshCombo() {
		refresh();
	}
}
