package com.tordara.forms.creditBank.mnTransfers;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;
import com.tordara.util.TextId;

/**
 * Pokladni operace; osobu vybira SnoopyClientDz (setOsoba, fillDocumentsIDCombo).
 */
public class CasseDialog extends DzDialogFrame {
	private static CasseDialog instance = null;

	/**
	 * Predvyplnena data dialogu.
	 */
	private FioDataSet data = null;

	/**
	 * Osoba vybrana ve SnoopyClientDz.
	 */
	private TextId osoba = null;
	private String dokladCislo = null;
	private String osid = null;

	private CasseDialog() {
		super(res.getString("s3152"), 400, 300, false);
		params.setColumns(new Column[] {new FioColumn("ID_osoba", Variant.LONG), new FioColumn("ID_klient", Variant.LONG)});
	}

	private static CasseDialog instance() {
		if (instance == null) {
			instance = new CasseDialog();
		}
		return instance;
	}

	public static void showDialog() {
		AronFrame.addFrame(instance());
	}

	@Override
	public FioDataSet getFioDataSet() {
		return data;
	}

	@Override
	public void setFioDataSet(FioDataSet fioDataSet) {
		data = fioDataSet;
	}

	/**
	 * Zobrazi dialog predvyplneny zadanymi daty.
	 */
	public static void showDialog(FioDataSet fioDataSet) {
		CasseDialog dialog = instance();
		dialog.setFioDataSet(fioDataSet);
		AronFrame.addFrame(dialog);
	}

	/**
	 * Pokladni operace pro klienta (z karty klienta).
	 *
	 * @param idKlient ID klienta
	 */
	public static void showDialogMoses(long idKlient) {
		CasseDialog dialog = instance();
		dialog.params.setLong("ID_klient", idKlient);
		AronFrame.addFrame(dialog);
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

	/**
	 * Doklady totoznosti nabizi podle zadane osoby.
	 *
	 * @param idOsoba ID osoby
	 */
	public void fillDocumentsIDCombo(long idOsoba) {
		params.setLong("ID_osoba", idOsoba);
	}
}
