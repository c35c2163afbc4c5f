/*
 * Keeps a single dialog instance whose only parameter is the string identifikace. showDialog
 * writes the given value into that shared parameter before adding the dialog through AronFrame, so
 * each call overwrites the value from the previous one.
 */
package com.tordara.forms.switcher;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.FioDialogFrame;

/**
 * Editace rozcestniku okna; otevira FInternalFrame (a UniversalFrame) po ulozeni okna do rozcestniku.
 */
public class SignpostEditDialog extends FioDialogFrame {
	private static SignpostEditDialog instance = null;

	private SignpostEditDialog() {
		super("SignpostEditDialog", 400, 300, false);
		params.setColumns(new Column[] {new FioColumn("identifikace", Variant.STRING)});
	}

	private static SignpostEditDialog instance() {
		if (instance == null) {
			instance = new SignpostEditDialog();
		}
		return instance;
	}

	/**
	 * @param identifikace identifikace ulozeneho okna
	 */
	public static void showDialog(String identifikace) {
		SignpostEditDialog dialog = instance();
		dialog.params.setString("identifikace", identifikace);
		AronFrame.addFrame(dialog);
	}
}
