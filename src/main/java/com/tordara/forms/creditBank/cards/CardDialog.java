/*
 * Each construction builds a separate 400 by 300 card dialog, with its own params holding the
 * holder's UID_osoba and ID_osoba as long columns.
 */
package com.tordara.forms.creditBank.cards;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.DzDialogFrame;

/**
 * Dialog platebni karty; drzitele vybira SnoopyClientDz (setOwner).
 */
public class CardDialog extends DzDialogFrame {
	public CardDialog() {
		super("CardDialog", 400, 300, false);
		params.setColumns(new Column[] {new FioColumn("UID_osoba", Variant.LONG), new FioColumn("ID_osoba", Variant.LONG)});
	}

	/**
	 * Drzitel karty vybrany ve SnoopyClientDz.
	 */
	public void setOwner(long uidOsoba, long idOsoba) {
		// Both IDs are written in one call, so after setOwner the two columns describe the same
		// chosen person.
		params.setLong("UID_osoba", uidOsoba);
		params.setLong("ID_osoba", idOsoba);
	}
}
