/*
 * Holds one corporate-actions frame, created on first use. Both getInstance overloads return that
 * same object, and the String overload also stores the given reference in it before returning.
 */
package com.tordara.forms.backOffice;

import com.tordara.swing.FioInternalFrame;

/**
 * Korporatni akce (menu; pozadavek /corp_action_ref z AronWatchDog).
 */
public class CorporateActionsFrame extends FioInternalFrame {
	private static CorporateActionsFrame instance = null;

	private CorporateActionsFrame() {
		super(res.getString("s8030"), null);
	}

	private static CorporateActionsFrame instance() {
		if (instance == null) {
			instance = new CorporateActionsFrame();
		}
		return instance;
	}

	public static CorporateActionsFrame getInstance() {
		return instance();
	}

	/**
	 * reference korporatni akce
	 */
	private String corpActionRef = null;

	/**
	 * @param corpActionRef reference korporatni akce
	 */
	public static CorporateActionsFrame getInstance(String corpActionRef) {
		CorporateActionsFrame frame = instance();
		// Each call overwrites the stored reference, null included, because every caller shares
		// the single frame.
		frame.corpActionRef = corpActionRef;
		return frame;
	}
}
