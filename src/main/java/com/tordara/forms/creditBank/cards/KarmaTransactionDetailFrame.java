/*
 * Shows the one card-transaction detail frame: showDialog gets or creates the shared instance,
 * puts the message ID into its ID_message column and adds the frame through AronFrame.addFrame.
 */
package com.tordara.forms.creditBank.cards;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.DzInternalFrame;

/**
 * Detail karetni transakce.
 */
public class KarmaTransactionDetailFrame extends DzInternalFrame {
	private static KarmaTransactionDetailFrame instance = null;

	private KarmaTransactionDetailFrame() {
		super("KarmaTransactionDetailFrame", null);
		params.setColumns(new Column[] {new FioColumn("ID_message", Variant.LONG)});
	}

	private static KarmaTransactionDetailFrame instance() {
		if (instance == null) {
			instance = new KarmaTransactionDetailFrame();
		}
		return instance;
	}

	/**
	 * @param id ID zpravy transakce
	 */
	public static void showDialog(long id) {
		KarmaTransactionDetailFrame frame = instance();
		// Set before addFrame so the frame is added holding the new ID_message; the previous value
		// is lost.
		frame.params.setLong("ID_message", id);
		AronFrame.addFrame(frame);
	}
}
