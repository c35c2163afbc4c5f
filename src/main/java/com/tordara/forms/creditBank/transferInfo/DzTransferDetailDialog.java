/*
 * Keeps one shared detail frame and points it at a record through two LONG params columns,
 * SID_zprava_pokyn and SID_pohyb. Both getInstance overloads reuse that one instance, overwrite
 * both params on every call and return it, so the frame keeps no value from the call before. The
 * one-argument form writes 0 for SID_pohyb.
 */
package com.tordara.forms.creditBank.transferInfo;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.DzInternalFrame;

/**
 * Detail DZ pokynu (SID_zprava_pokyn) nebo pohybu (SID_pohyb).
 */
public class DzTransferDetailDialog extends DzInternalFrame {
	private static DzTransferDetailDialog instance = null;

	private DzTransferDetailDialog() {
		super("DzTransferDetailDialog", null);
		// getInstance later writes these two columns by name, so the names here must match those
		// calls.
		params.setColumns(new Column[] {new FioColumn("SID_zprava_pokyn", Variant.LONG), new FioColumn("SID_pohyb", Variant.LONG)});
	}

	private static DzTransferDetailDialog instance() {
		if (instance == null) {
			instance = new DzTransferDetailDialog();
		}
		return instance;
	}

	/**
	 * @param sidZpravaPokyn SID zpravy pokynu
	 */
	public static DzTransferDetailDialog getInstance(long sidZpravaPokyn) {
		return getInstance(sidZpravaPokyn, 0L);
	}

	/**
	 * @param sidZpravaPokyn SID zpravy pokynu, 0 - neurcen
	 * @param sidPohyb SID pohybu, 0 - neurcen
	 */
	public static DzTransferDetailDialog getInstance(long sidZpravaPokyn, long sidPohyb) {
		DzTransferDetailDialog frame = instance();
		frame.params.setLong("SID_zprava_pokyn", sidZpravaPokyn);
		frame.params.setLong("SID_pohyb", sidPohyb);
		return frame;
	}
}
