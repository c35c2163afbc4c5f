package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (tradesMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class ObchodySpadFrame extends FioInternalFrame {

	private static ObchodySpadFrame instance = null;

	/** The number the menu item passes (-1L). */
	private long id;

	private ObchodySpadFrame() {
		super(res.getString("s1461"), null);
	}

	public static ObchodySpadFrame getInstance(long id) {
		if (instance == null) {
			instance = new ObchodySpadFrame();
		}
		instance.id = id;
		return instance;
	}
}
