/*
 * Keeps one shared payment-card detail frame keyed by the long column UID_platebni_karta;
 * getInstance(long) and showForm route the card UID through setIdKarty into params, and showForm
 * also hands the frame to AronFrame.addFrame.
 */
package com.tordara.forms.creditBank.cards;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.DzInternalFrame;

/**
 * Detail platebni karty.
 */
public class CCardDetailFrame extends DzInternalFrame {
	private static CCardDetailFrame instance = null;

	private CCardDetailFrame() {
		super("CCardDetailFrame", null);
		params.setColumns(new Column[] {new FioColumn("UID_platebni_karta", Variant.LONG)});
	}

	private static CCardDetailFrame instance() {
		if (instance == null) {
			instance = new CCardDetailFrame();
		}
		return instance;
	}

	public static CCardDetailFrame getInstance() {
		// Returns the shared frame without touching params, so it keeps the last UID set, or none
		// if no UID was ever set.
		return instance();
	}

	/**
	 * @param idKarty UID platebni karty
	 */
	public static CCardDetailFrame getInstance(long idKarty) {
		CCardDetailFrame frame = instance();
		frame.setIdKarty(idKarty);
		return frame;
	}

	/**
	 * Zobrazi detail zadane karty.
	 */
	public static void showForm(long idKarty) {
		AronFrame.addFrame(getInstance(idKarty));
	}

	/**
	 * @param idKarty UID platebni karty
	 */
	public void setIdKarty(long idKarty) {
		params.setLong("UID_platebni_karta", idKarty);
	}
}
