package com.tordara.forms.accounting.invoice;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.FioInternalFrame;

/**
 * Prehled faktur; dodavatele spravuje SupplierOverviewFrame, ktery po zmene vola refreshDodavatelCombo a refreshChild.
 */
public class InvoicesFrame extends FioInternalFrame {
	private static InvoicesFrame instance = null;

	private InvoicesFrame() {
		super(res.getString("s5346"), null);
		params.setColumns(new Column[] {new FioColumn("ID_faktura", Variant.LONG)});
	}

	private static InvoicesFrame instance() {
		if (instance == null) {
			instance = new InvoicesFrame();
		}
		return instance;
	}

	public static InvoicesFrame getInstance() {
		return instance();
	}

	/**
	 * @param id ID faktury
	 */
	public static InvoicesFrame getInstance(long id) {
		InvoicesFrame frame = instance();
		frame.params.setLong("ID_faktura", id);
		return frame;
	}

	/**
	 * Znovu nacte dodavatele po zmene v prehledu dodavatelu.
	 */
	public void refreshDodavatelCombo() {
		refresh();
	}

	/**
	 * Znovu nacte zavisla data po zmene v prehledu dodavatelu.
	 */
	public void refreshChild() {
		refresh();
	}
}
