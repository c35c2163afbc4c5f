/*
 * Keeps one SE account card, created on first use and then reused. showDialog(long) writes the
 * account number into the frame's rcmacp parameter before adding the frame; showDialog() adds it
 * without touching that parameter.
 */
package com.tordara.forms.se.account;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.SeInternalFrame;

/**
 * Karta uctu SE.
 */
public class AccountSeFrame extends SeInternalFrame {
	private static AccountSeFrame instance = null;

	private AccountSeFrame() {
		super(res.getString("s5229"), null);
		// rcmacp is the only parameter column, and it is the one showDialog(long) sets.
		params.setColumns(new Column[] {new FioColumn("rcmacp", Variant.LONG)});
	}

	private static AccountSeFrame instance() {
		if (instance == null) {
			instance = new AccountSeFrame();
		}
		return instance;
	}

	public static void showDialog() {
		AronFrame.addFrame(instance());
	}

	/**
	 * @param id cislo uctu (rcmacp)
	 */
	public static void showDialog(long id) {
		AccountSeFrame frame = instance();
		frame.params.setLong("rcmacp", id);
		AronFrame.addFrame(frame);
	}
}
