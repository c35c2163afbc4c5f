/*
 * Internal frame kept as one shared instance, whose parameters hold an account number, a bank code
 * and a currency. setAccount fills all three and calls refresh only afterwards, so refresh sees
 * the complete account.
 */
package com.tordara.forms.switcher.bank;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.FioInternalFrame;

/**
 * Prehled vypisu uctu; ucet nastavuje SwiftNoBalanceFrame (setAccount).
 */
public class ReportsFrame extends FioInternalFrame {
	private static ReportsFrame instance = null;

	private ReportsFrame() {
		super(res.getString("s168"), null);
		params.setColumns(new Column[] {new FioColumn("cislo_uctu", Variant.STRING), new FioColumn("BEN_kod_banky", Variant.STRING), new FioColumn("mena", Variant.STRING)});
	}

	private static ReportsFrame instance() {
		if (instance == null) {
			instance = new ReportsFrame();
		}
		return instance;
	}

	public static ReportsFrame getInstance() {
		return instance();
	}

	/**
	 * @param cisloUctu cislo uctu
	 * @param kodBanky kod banky
	 * @param mena mena, null - vsechny
	 */
	public void setAccount(String cisloUctu, String kodBanky, String mena) {
		params.setString("cislo_uctu", cisloUctu);
		params.setString("BEN_kod_banky", kodBanky);
		// A null currency is stored as an assigned null instead of being skipped, so a currency
		// from an earlier call cannot remain.
		if (mena == null) {
			params.setAssignedNull("mena");
		} else {
			params.setString("mena", mena);
		}
		refresh();
	}
}
