/*
 * Keeps one shared frame whose single parameter, classname, selects the window class. Both
 * showDialog variants reuse that frame, overwrite classname and add the frame through AronFrame,
 * so the last call decides the value.
 */
package com.tordara.forms.usedWins;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.FioInternalFrame;

/**
 * Pouzivani oken; z titulku okna se otevira pro jeho tridu.
 */
public class UsedWinsFrame extends FioInternalFrame {
	private static UsedWinsFrame instance = null;

	private UsedWinsFrame() {
		super(res.getString("s5989"), null);
		params.setColumns(new Column[] {new FioColumn("classname", Variant.STRING)});
	}

	private static UsedWinsFrame instance() {
		if (instance == null) {
			instance = new UsedWinsFrame();
		}
		return instance;
	}

	public static void showDialog() {
		UsedWinsFrame frame = instance();
		// Clears a class name left in the shared params by an earlier showDialog(String) call.
		frame.params.setAssignedNull("classname");
		AronFrame.addFrame(frame);
	}

	/**
	 * @param className trida okna
	 */
	public static void showDialog(String className) {
		UsedWinsFrame frame = instance();
		frame.params.setString("classname", className);
		AronFrame.addFrame(frame);
	}
}
