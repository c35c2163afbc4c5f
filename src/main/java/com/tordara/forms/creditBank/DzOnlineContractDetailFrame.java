/*
 * Shows one shared DZ internal frame for an online contract. showDialog(long) first writes the
 * contract ID into params, while showDialog() shows the frame as it stands.
 */
package com.tordara.forms.creditBank;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.DzInternalFrame;

/**
 * Detail online smlouvy DZ.
 */
public class DzOnlineContractDetailFrame extends DzInternalFrame {
	private static DzOnlineContractDetailFrame instance = null;

	private DzOnlineContractDetailFrame() {
		super(res.getString("s8463"), null);
		params.setColumns(new Column[] {new FioColumn("ID", Variant.LONG)});
	}

	private static DzOnlineContractDetailFrame instance() {
		if (instance == null) {
			instance = new DzOnlineContractDetailFrame();
		}
		return instance;
	}

	public static void showDialog() {
		// Without an argument, the ID param keeps whatever the last showDialog(long) set, or its
		// initial value if the frame has just been created.
		AronFrame.addFrame(instance());
	}

	/**
	 * @param id ID smlouvy
	 */
	public static void showDialog(long id) {
		DzOnlineContractDetailFrame frame = instance();
		frame.params.setLong("ID", id);
		AronFrame.addFrame(frame);
	}
}
