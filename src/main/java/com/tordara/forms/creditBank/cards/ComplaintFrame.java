/*
 * Keeps one shared complaint frame with a single long parameter ID_aladin; getInstance fills it
 * with the requested value and returns the frame without showing it.
 */
package com.tordara.forms.creditBank.cards;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.DzInternalFrame;

/**
 * Reklamace karetni transakce (otevira ComplaintDetailFrame podle ID_aladin).
 */
public class ComplaintFrame extends DzInternalFrame {
	private static ComplaintFrame instance = null;

	private ComplaintFrame() {
		super("ComplaintFrame", null);
		params.setColumns(new Column[] {new FioColumn("ID_aladin", Variant.LONG)});
	}

	private static ComplaintFrame instance() {
		if (instance == null) {
			instance = new ComplaintFrame();
		}
		return instance;
	}

	/**
	 * @param id ID_aladin reklamace
	 */
	public static ComplaintFrame getInstance(long id) {
		ComplaintFrame frame = instance();
		// Overwrites any ID_aladin left by an earlier call, because every caller gets the same
		// frame.
		frame.params.setLong("ID_aladin", id);
		return frame;
	}
}
