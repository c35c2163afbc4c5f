/*
 * Keeps one bond-info dialog, created on first use, with four showDialog overloads. They pick the
 * bond by a passed data set, an ID_cenina value, a ticker or nothing, then hand the same dialog to
 * AronFrame.addFrame.
 */
package com.tordara.forms.bond;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Informace o dluhopisu; dluhopis se zada ID ceniny, tickerem nebo daty z CurrencyFrame.
 */
public class BondInfoDialog extends FioDialogFrame {
	private static BondInfoDialog instance = null;

	private BondInfoDialog() {
		super(res.getString("s4088"), 400, 300, false);
		// Both parameter columns must exist here, before the long and String overloads set them by
		// name.
		params.setColumns(new Column[] {new FioColumn("ID_cenina", Variant.LONG), new FioColumn("ticker", Variant.STRING)});
	}

	private static BondInfoDialog instance() {
		if (instance == null) {
			instance = new BondInfoDialog();
		}
		return instance;
	}

	/**
	 * Predana data formulare.
	 */
	private FioDataSet data = null;

	public static void showDialog() {
		AronFrame.addFrame(instance());
	}

	@Override
	public FioDataSet getFioDataSet() {
		// Null until showDialog(FioDataSet) has been called.
		return data;
	}

	@Override
	public void setFioDataSet(FioDataSet fioDataSet) {
		data = fioDataSet;
	}

	/**
	 * @param fioDataSet data ceniny (CurrencyFrame)
	 */
	public static void showDialog(FioDataSet fioDataSet) {
		BondInfoDialog dialog = instance();
		// Only this overload replaces the data set. The id and ticker overloads keep an earlier
		// data set and the other parameter in the shared dialog.
		dialog.setFioDataSet(fioDataSet);
		AronFrame.addFrame(dialog);
	}

	/**
	 * @param idCenina ID ceniny
	 */
	public static void showDialog(long idCenina) {
		BondInfoDialog dialog = instance();
		dialog.params.setLong("ID_cenina", idCenina);
		AronFrame.addFrame(dialog);
	}

	/**
	 * @param ticker ticker ceniny
	 */
	public static void showDialog(String ticker) {
		BondInfoDialog dialog = instance();
		dialog.params.setString("ticker", ticker);
		AronFrame.addFrame(dialog);
	}
}
