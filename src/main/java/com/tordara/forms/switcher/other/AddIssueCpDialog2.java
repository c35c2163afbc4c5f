package com.tordara.forms.switcher.other;

import com.tordara.dbtools.FioDataSet;
import com.tordara.swing.FioDialogFrame;

/**
 * Pridani emise CP; data predava DividendFrame2 (setFioData).
 */
public class AddIssueCpDialog2 extends FioDialogFrame {
	private static AddIssueCpDialog2 instance = null;

	private AddIssueCpDialog2() {
		super("AddIssueCpDialog2", 400, 300, false);
	}

	private static AddIssueCpDialog2 instance() {
		if (instance == null) {
			instance = new AddIssueCpDialog2();
		}
		return instance;
	}

	/**
	 * Predana data formulare.
	 */
	private FioDataSet data = null;

	public static AddIssueCpDialog2 getInstance() {
		return instance();
	}

	/**
	 * @param fioDataSet data dividendy z DividendFrame2
	 */
	public void setFioData(FioDataSet fioDataSet) {
		data = fioDataSet;
	}
}
