/*
 * Dialog kept as one shared instance that holds a FioDataSet set through setFioDataSet and
 * returned by getFioDataSet. getInstance and showDialog return or add that same instance. Data set
 * on getInstance() before showDialog is therefore what the shown dialog holds.
 */
package com.tordara.forms.switcher.bcpp;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Blokace (typ 101); predvyplneni ID_klient_ucet, PCS_mnozstvi, CENINA_ID z PortfolioClientsFrame.
 */
public class ImaginaryBlockDialog extends FioDialogFrame {
	private static ImaginaryBlockDialog instance = null;

	private ImaginaryBlockDialog() {
		super("ImaginaryBlockDialog", 400, 300, false);
	}

	private static ImaginaryBlockDialog instance() {
		if (instance == null) {
			instance = new ImaginaryBlockDialog();
		}
		return instance;
	}

	/**
	 * Predana data formulare.
	 */
	private FioDataSet data = null;

	public static ImaginaryBlockDialog getInstance() {
		return instance();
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
}
