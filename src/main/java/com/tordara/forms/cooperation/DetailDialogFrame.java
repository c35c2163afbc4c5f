/*
 * Opens a batch detail in one shared internal frame: showDialog writes the batch ID into the
 * frame's params and passes the frame to AronFrame.addFrame.
 */
package com.tordara.forms.cooperation;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.FioInternalFrame;

/**
 * Detail souhrnne davky (pozadavek /SOUCDAVKAID z AronWatchDog).
 */
public class DetailDialogFrame extends FioInternalFrame {
	private static DetailDialogFrame instance = null;

	private DetailDialogFrame() {
		super("DetailDialogFrame", null);
		// Declares the single LONG parameter ID_davka, which showDialog later fills with setLong.
		params.setColumns(new Column[] {new FioColumn("ID_davka", Variant.LONG)});
	}

	private static DetailDialogFrame instance() {
		if (instance == null) {
			instance = new DetailDialogFrame();
		}
		return instance;
	}

	/**
	 * @param id ID davky
	 */
	public static void showDialog(long id) {
		DetailDialogFrame frame = instance();
		frame.params.setLong("ID_davka", id);
		AronFrame.addFrame(frame);
	}
}
