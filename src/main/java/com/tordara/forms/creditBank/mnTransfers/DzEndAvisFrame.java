package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzEndAvisMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class DzEndAvisFrame extends DzInternalFrame {

	private static DzEndAvisFrame instance = null;

	private DzEndAvisFrame() {
		super(res.getString("s5545"), null);
	}

	public static DzEndAvisFrame getInstance() {
		if (instance == null) {
			instance = new DzEndAvisFrame();
		}
		return instance;
	}
}
