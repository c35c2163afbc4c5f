/*
 * Opens the single overdraft-request evaluation frame, created on first use; each showDialog call
 * stores a request ID and generation number in its params and only then passes it to
 * AronFrame.addFrame.
 */
package com.tordara.forms.creditBank.credit;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.DzInternalFrame;

/**
 * Vyhodnoceni zadosti o kontokorent.
 */
public class OverdraftRequestEvaluationFrame extends DzInternalFrame {
	private static OverdraftRequestEvaluationFrame instance = null;

	private OverdraftRequestEvaluationFrame() {
		super("OverdraftRequestEvaluationFrame", null);
		params.setColumns(new Column[] {new FioColumn("ID", Variant.LONG), new FioColumn("INT_generace", Variant.INT)});
	}

	private static OverdraftRequestEvaluationFrame instance() {
		if (instance == null) {
			instance = new OverdraftRequestEvaluationFrame();
		}
		return instance;
	}

	/**
	 * @param id ID zadosti
	 * @param generace generace zadosti
	 */
	public static void showDialog(long id, int generace) {
		OverdraftRequestEvaluationFrame frame = instance();
		frame.params.setLong("ID", id);
		// INT_generace is an int column, so generace goes in through setInt; together with ID it
		// replaces whatever pair an earlier call left.
		frame.params.setInt("INT_generace", generace);
		AronFrame.addFrame(frame);
	}
}
