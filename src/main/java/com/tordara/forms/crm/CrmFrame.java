/*
 * Keeps one shared CRM card frame with a single LONG params column, ID_crm; each showDialog call
 * reuses it and points it at the given ID.
 */
package com.tordara.forms.crm;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.FioInternalFrame;

/**
 * Karta CRM.
 */
public class CrmFrame extends FioInternalFrame {
	private static CrmFrame instance = null;

	private CrmFrame() {
		super(res.getString("s4774"), null);
		params.setColumns(new Column[] {new FioColumn("ID_crm", Variant.LONG)});
	}

	private static CrmFrame instance() {
		if (instance == null) {
			instance = new CrmFrame();
		}
		return instance;
	}

	/**
	 * @param id ID CRM; -1 otevre prazdnou kartu
	 */
	public static void showDialog(long id) {
		CrmFrame frame = instance();
		// This is set before addFrame, so the frame is handed over already carrying the new ID.
		frame.params.setLong("ID_crm", id);
		AronFrame.addFrame(frame);
	}
}
