/*
 * Shows the one detail frame for a distraint record: showFrameInstance fills the shared instance's
 * long ID parameter and adds it through AronFrame.addFrame, creating the frame only on the first
 * call.
 */
package com.tordara.forms.creditBank.eep;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.DzInternalFrame;

/**
 * Detail exekuce.
 */
public class DistraitDetailFrame extends DzInternalFrame {
	private static DistraitDetailFrame instance = null;

	private DistraitDetailFrame() {
		super("DistraitDetailFrame", null);
		params.setColumns(new Column[] {new FioColumn("ID", Variant.LONG)});
	}

	private static DistraitDetailFrame instance() {
		if (instance == null) {
			instance = new DistraitDetailFrame();
		}
		return instance;
	}

	/**
	 * @param id ID exekuce
	 */
	public static void showFrameInstance(long id) {
		DistraitDetailFrame frame = instance();
		// Written before addFrame, replacing the ID from any earlier call.
		frame.params.setLong("ID", id);
		AronFrame.addFrame(frame);
	}
}
