package com.tordara.forms.creditBank.credit;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.DzInternalFrame;

/**
 * Vyhodnoceni zadosti o kreditni kartu; drzitele vybira SnoopyClientDz (setCardOwner).
 */
public class CreditCardRequestEvaluationFrame extends DzInternalFrame {
	private static CreditCardRequestEvaluationFrame instance = null;

	private CreditCardRequestEvaluationFrame() {
		super("CreditCardRequestEvaluationFrame", null);
		params.setColumns(new Column[] {new FioColumn("ID", Variant.LONG), new FioColumn("INT_generace", Variant.INT), new FioColumn("UID_osoba", Variant.LONG)});
	}

	private static CreditCardRequestEvaluationFrame instance() {
		if (instance == null) {
			instance = new CreditCardRequestEvaluationFrame();
		}
		return instance;
	}

	/**
	 * Jmeno a OSID drzitele vybraneho ve SnoopyClientDz.
	 */
	private String ownerName = null;
	private String ownerOsid = null;

	/**
	 * @param id ID zadosti
	 * @param generace generace zadosti
	 */
	public static void showDialog(long id, int generace) {
		CreditCardRequestEvaluationFrame frame = instance();
		frame.params.setLong("ID", id);
		frame.params.setInt("INT_generace", generace);
		AronFrame.addFrame(frame);
	}

	/**
	 * Drzitel karty vybrany ve SnoopyClientDz.
	 */
	public void setCardOwner(long uidOsoba, String name, String osid) {
		params.setLong("UID_osoba", uidOsoba);
		ownerName = name;
		ownerOsid = osid;
	}
}
