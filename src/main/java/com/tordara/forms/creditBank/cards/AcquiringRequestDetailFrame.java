/*
 * Shows the one acquiring-request detail frame: showDialog gets or creates the shared instance,
 * stores the request ID in its params and then passes it to AronFrame.addFrame.
 */
package com.tordara.forms.creditBank.cards;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.DzInternalFrame;

/**
 * Detail zadosti o acquiring.
 */
public class AcquiringRequestDetailFrame extends DzInternalFrame {
	private static AcquiringRequestDetailFrame instance = null;

	private AcquiringRequestDetailFrame() {
		super("AcquiringRequestDetailFrame", null);
		params.setColumns(new Column[] {new FioColumn("ID", Variant.LONG)});
	}

	private static AcquiringRequestDetailFrame instance() {
		if (instance == null) {
			instance = new AcquiringRequestDetailFrame();
		}
		return instance;
	}

	/**
	 * @param id ID zadosti
	 */
	public static void showDialog(long id) {
		AcquiringRequestDetailFrame frame = instance();
		// The ID is set before addFrame so the frame is handed over already carrying it; a second
		// call replaces the first ID on the same frame.
		frame.params.setLong("ID", id);
		AronFrame.addFrame(frame);
	}
}
