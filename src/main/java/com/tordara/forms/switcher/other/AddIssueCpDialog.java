/*
 * Dialog built with the same frame arguments as the others, but not shared.
 */
package com.tordara.forms.switcher.other;

import com.tordara.swing.FioDialogFrame;

/**
 * Pridani emise CP.
 */
public class AddIssueCpDialog extends FioDialogFrame {
	public AddIssueCpDialog() {
		super("AddIssueCpDialog", 400, 300, false);
	}
}
