package com.tordara.forms.casse;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (itemCasseBankMenu, itemCasseMenu). The form's content is not in the
 * sources; only its frame, title and getInstance are.
 */
public class CasseFrame extends FioInternalFrame {

	private static CasseFrame instance = null;

	/** The number the menu item passes (2, 4). */
	private int type;

	private CasseFrame() {
		super(res.getString("s3152"), null);
	}

	public static CasseFrame getInstance(int type) {
		if (instance == null) {
			instance = new CasseFrame();
		}
		instance.type = type;
		return instance;
	}
}
