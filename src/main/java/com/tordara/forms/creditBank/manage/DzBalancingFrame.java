package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzBalancingMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzBalancingFrame extends DzInternalFrame {

	private static DzBalancingFrame instance = null;

	private DzBalancingFrame() {
		super(res.getString("s6551"), null);
	}

	public static DzBalancingFrame getInstance() {
		if (instance == null) {
			instance = new DzBalancingFrame();
		}
		return instance;
	}
}
