/*
 * Lazily creates one dialog titled by resource s7346, and every showDialog call hands that same
 * instance to AronFrame.addFrame.
 */
package com.tordara.forms.easysys.instruction;

import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;

/**
 * Otevira EasysysMenu.
 */
public class BondsLoanFrame extends EasySDialogFrame {
	private static BondsLoanFrame instance = null;

	private BondsLoanFrame() {
		super(res.getString("s7346"), 500, 400, false);
	}

	private static BondsLoanFrame instance() {
		if (instance == null) {
			instance = new BondsLoanFrame();
		}
		return instance;
	}

	public static void showDialog() {
		AronFrame.addFrame(instance());
	}
}
