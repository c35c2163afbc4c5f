/*
 * The instance() method creates one shared dialog on first use, and both showDialog variants pass
 * it to AronFrame.addFrame, one after storing a prefilled data set. setCounteraccount writes an
 * account number and type into params columns that the constructor declares.
 */
package com.tordara.forms.creditBank.mnTransfers;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Bezhotovostni prevod DZ; protiucet vybira SnoopyAccDz (setCounteraccount).
 */
public class DzCashLessTransferDialog extends DzDialogFrame {
	private static DzCashLessTransferDialog instance = null;

	/**
	 * Predvyplnena data dialogu.
	 */
	private FioDataSet data = null;

	private DzCashLessTransferDialog() {
		super(res.getString("s5460"), 400, 300, false);
		// Names the two params columns, one LONG and one INT, that setCounteraccount writes.
		params.setColumns(new Column[] {new FioColumn("externi_cislo", Variant.LONG), new FioColumn("PEN_typ_konta", Variant.INT)});
	}

	private static DzCashLessTransferDialog instance() {
		if (instance == null) {
			instance = new DzCashLessTransferDialog();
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
		DzCashLessTransferDialog dialog = instance();
		// The stored data set replaces any earlier one, and getFioDataSet then returns it; the
		// plain showDialog leaves it unchanged.
		dialog.setFioDataSet(fioDataSet);
		AronFrame.addFrame(dialog);
	}

	/**
	 * Protiucet vybrany ve SnoopyAccDz.
	 *
	 * @param externiCislo cislo konta
	 * @param penTypKonta typ konta
	 */
	public void setCounteraccount(long externiCislo, int penTypKonta) {
		params.setLong("externi_cislo", externiCislo);
		params.setInt("PEN_typ_konta", penTypKonta);
	}
}
