/*
 * Shows the one FOP credit-card evaluation frame: showDialog writes the request ID and its
 * generation into the shared instance's params, ID as long and INT_generace as int, and then adds
 * the frame via AronFrame.addFrame.
 */
package com.tordara.forms.creditBank.credit;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.DzInternalFrame;

/**
 * Vyhodnoceni zadosti o kreditni kartu (FOP).
 */
public class CreditCardRequestEvalFopFrame extends DzInternalFrame {
	private static CreditCardRequestEvalFopFrame instance = null;

	private CreditCardRequestEvalFopFrame() {
		super("CreditCardRequestEvalFopFrame", null);
		params.setColumns(new Column[] {new FioColumn("ID", Variant.LONG), new FioColumn("INT_generace", Variant.INT)});
	}

	private static CreditCardRequestEvalFopFrame instance() {
		if (instance == null) {
			instance = new CreditCardRequestEvalFopFrame();
		}
		return instance;
	}

	/**
	 * @param id ID zadosti
	 * @param generace generace zadosti
	 */
	public static void showDialog(long id, int generace) {
		CreditCardRequestEvalFopFrame frame = instance();
		frame.params.setLong("ID", id);
		// Both values are set before addFrame, so a repeat call replaces the pair together on the
		// same frame.
		frame.params.setInt("INT_generace", generace);
		AronFrame.addFrame(frame);
	}
}
