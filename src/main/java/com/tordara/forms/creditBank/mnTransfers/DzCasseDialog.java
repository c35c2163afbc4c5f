package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.swing.DzDialogFrame;
import com.tordara.util.TextId;

/**
 * Pokladni operace DZ; osobu vybira SnoopyClientDz (setOsoba).
 */
public class DzCasseDialog extends DzDialogFrame {
	/**
	 * Osoba vybrana ve SnoopyClientDz.
	 */
	private TextId osoba = null;
	private String dokladCislo = null;
	private String osid = null;

	public DzCasseDialog() {
		super("DzCasseDialog", 400, 300, false);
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
