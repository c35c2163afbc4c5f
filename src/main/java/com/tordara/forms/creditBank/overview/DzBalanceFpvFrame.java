package com.tordara.forms.creditBank.overview;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzBalanceFpvMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzBalanceFpvFrame extends DzInternalFrame {

	private static DzBalanceFpvFrame instance = null;

	private DzBalanceFpvFrame() {
		super(res.getString("s7979"), null);
	}

	public static DzBalanceFpvFrame getInstance() {
		if (instance == null) {
			instance = new DzBalanceFpvFrame();
		}
		return instance;
	}
}
