/*
 * Opens one shared DZ account card: showDialog writes the account VID into the LONG param
 * VID_konto, then passes the frame to AronFrame.addFrame.
 */
package com.tordara.forms.creditBank.account;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.DzInternalFrame;

/**
 * Karta konta DZ.
 */
public class AccountDzFrame extends DzInternalFrame {
	private static AccountDzFrame instance = null;

	private AccountDzFrame() {
		super(res.getString("s5229"), null);
		params.setColumns(new Column[] {new FioColumn("VID_konto", Variant.LONG)});
	}

	private static AccountDzFrame instance() {
		if (instance == null) {
			instance = new AccountDzFrame();
		}
		return instance;
	}

	/**
	 * @param id VID konta; -1 otevre prazdnou kartu
	 */
	public static void showDialog(long id) {
		AccountDzFrame frame = instance();
		// Reopening with another id reuses the same frame and overwrites the previous VID; the
		// value is stored exactly as given.
		frame.params.setLong("VID_konto", id);
		AronFrame.addFrame(frame);
	}
}
