package com.tordara.forms.backOffice;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (comstockMenu, penson235Menu, penson236Menu). The form's content is not in
 * the sources; only its frame, title and getInstance are.
 */
public class CorpActionFrame extends FioInternalFrame {

	private static CorpActionFrame instance = null;

	/** The number the menu item passes (1, 235, 236). */
	private int type;

	private CorpActionFrame() {
		super(res.getString("s3637"), null);
	}

	public static CorpActionFrame getInstance(int type) {
		if (instance == null) {
			instance = new CorpActionFrame();
		}
		instance.type = type;
		return instance;
	}
}
