package com.tordara.forms.creditBank.cashFiles;

import com.tordara.forms.AronFrame;
import com.tordara.swing.DzDialogFrame;

/**
 * Opened from AronMenu (inventoryNewItem). The form's content is not in the sources; only its
 * frame, title and showDialog are.
 */
public class InventoryBranchSelectDialog extends DzDialogFrame {

	private static InventoryBranchSelectDialog instance = null;

	private InventoryBranchSelectDialog() {
		super(res.getString("s1264"), DEFAULT_WIDTH, DEFAULT_HEIGHT, false);
	}

	public static void showDialog() {
		if (instance == null) {
			instance = new InventoryBranchSelectDialog();
		}
		AronFrame.addFrame(instance);
	}
}
