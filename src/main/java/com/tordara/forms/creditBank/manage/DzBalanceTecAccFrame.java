package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzBalanceTaMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzBalanceTecAccFrame extends DzInternalFrame {

	private static DzBalanceTecAccFrame instance = null;

	private DzBalanceTecAccFrame() {
		super(res.getString("s6595"), null);
	}

	public static DzBalanceTecAccFrame getInstance() {
		if (instance == null) {
			instance = new DzBalanceTecAccFrame();
		}
		return instance;
	}
}
