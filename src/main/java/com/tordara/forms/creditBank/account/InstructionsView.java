package com.tordara.forms.creditBank.account;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;
import com.tordara.swing.FInternalFrame;
import com.tordara.swing.FioForm;

/**
 * Pokyny konta DZ. AronMenu (inkasoNewMenu) only calls newInkaso(null, 0L); the view's content and
 * the new-collection form are not in the sources, only that form's frame and title are.
 */
public class InstructionsView extends FioForm {

	private static DzDialogFrame inkasoFrame = null;

	/**
	 * Opens the form for a new collection (inkaso).
	 *
	 * @param parent frame it is opened from, null from the menu
	 * @param id 0 from the menu
	 */
	public static void newInkaso(FInternalFrame parent, long id) {
		if (inkasoFrame == null) {
			inkasoFrame = new DzDialogFrame(res.getString("s6726"), FInternalFrame.DEFAULT_WIDTH, FInternalFrame.DEFAULT_HEIGHT, false);
		}
		AronFrame.addFrame(inkasoFrame);
	}
}
