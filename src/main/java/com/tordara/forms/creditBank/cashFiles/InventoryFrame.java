package com.tordara.forms.creditBank.cashFiles;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (inventoryOverviewItem). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class InventoryFrame extends DzInternalFrame {

	private static InventoryFrame instance = null;

	private InventoryFrame() {
		super(res.getString("s1464"), null);
	}

	public static InventoryFrame getInstance() {
		if (instance == null) {
			instance = new InventoryFrame();
		}
		return instance;
	}
}
