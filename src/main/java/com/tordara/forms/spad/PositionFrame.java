package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (positionMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class PositionFrame extends FioInternalFrame {

	private static PositionFrame instance = null;

	private PositionFrame() {
		super(res.getString("s1378"), null);
	}

	public static PositionFrame getInstance() {
		if (instance == null) {
			instance = new PositionFrame();
		}
		return instance;
	}
}
