package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;
import com.tordara.util.TextId;

/**
 * Pokladni vyber DZ; osobu vybira SnoopyClientDz (setOsoba).
 */
public class DzCasseChargeDialog extends DzDialogFrame {
	private static DzCasseChargeDialog instance = null;

	/**
	 * Osoba vybrana ve SnoopyClientDz.
	 */
	private TextId osoba = null;
	private String dokladCislo = null;
	private String osid = null;

	private DzCasseChargeDialog() {
		super(res.getString("s9043"), 400, 300, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new DzCasseChargeDialog();
		}
		AronFrame.addFrame(instance);
	}

	/**
	 * Prevezme osobu vybranou ve SnoopyClientDz.
	 *
	 * @param osoba nazev a UID osoby
	 * @param dokladCislo cislo dokladu totoznosti
	 * @param osid rodne cislo / ICO
	 */
	public void setOsoba(TextId osoba, String dokladCislo, String osid) {
		this.osoba = osoba;
		this.dokladCislo = dokladCislo;
		this.osid = osid;
	}
}
