/*
 * Holds one shared evaluation-history frame, created on first request, whose single long parameter
 * ID is overwritten by every getInstance call before the frame is returned.
 */
package com.tordara.forms.creditBank.aml;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.DzInternalFrame;

/**
 * Historie hodnoceni (AML).
 */
public class EvaluationHistoryFrame extends DzInternalFrame {
	private static EvaluationHistoryFrame instance = null;

	private EvaluationHistoryFrame() {
		super("EvaluationHistoryFrame", null);
		params.setColumns(new Column[] {new FioColumn("ID", Variant.LONG)});
	}

	private static EvaluationHistoryFrame instance() {
		if (instance == null) {
			instance = new EvaluationHistoryFrame();
		}
		return instance;
	}

	/**
	 * @param id ID zaznamu
	 */
	public static EvaluationHistoryFrame getInstance(long id) {
		EvaluationHistoryFrame frame = instance();
		// The caller receives the same object on each call, so only the latest ID stays.
		frame.params.setLong("ID", id);
		return frame;
	}
}
