/*
 * Keeps one shared transaction-log frame that holds a caller-supplied FioDataSet in its own field,
 * overriding getFioDataSet and setFioDataSet to read and write that field; getInstance stores the
 * dataset and returns the frame.
 */
package com.tordara.forms.creditBank.cards;

import com.tordara.dbtools.FioDataSet;
import com.tordara.swing.DzInternalFrame;

/**
 * Log karetnich transakci; filtr (card_pan, DAT_platny_od, DAT_platny_do) prichazi v FioDataSet.
 */
public class KarmaTransactionLogFrame extends DzInternalFrame {
	private static KarmaTransactionLogFrame instance = null;

	private KarmaTransactionLogFrame() {
		super("KarmaTransactionLogFrame", null);
	}

	private static KarmaTransactionLogFrame instance() {
		if (instance == null) {
			instance = new KarmaTransactionLogFrame();
		}
		return instance;
	}

	/**
	 * Predvyplnena data dialogu.
	 */
	private FioDataSet data = null;

	/**
	 * @param fioDataSet filtr logu
	 */
	public static KarmaTransactionLogFrame getInstance(FioDataSet fioDataSet) {
		KarmaTransactionLogFrame frame = instance();
		// A null dataset is stored as given, and each call replaces the dataset from the previous
		// one, since all callers share this frame.
		frame.setFioDataSet(fioDataSet);
		return frame;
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
