/*
 * Lazily creates one dialog titled by resource s7350, and every showDialog call passes that same
 * reused instance to AronFrame.addFrame.
 */
package com.tordara.forms.easysys.instruction;

import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;

/**
 * Otevira EasysysMenu.
 */
public class BuySellAppealFrame extends EasySDialogFrame {
	private static BuySellAppealFrame instance = null;

	private BuySellAppealFrame() {
		super(res.getString("s7350"), 500, 400, false);
	}

	private static BuySellAppealFrame instance() {
		if (instance == null) {
			instance = new BuySellAppealFrame();
		}
		return instance;
	}

	public static void showDialog() {
		AronFrame.addFrame(instance());
	}
}
