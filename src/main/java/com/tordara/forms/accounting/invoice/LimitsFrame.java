package com.tordara.forms.accounting.invoice;

import com.tordara.swing.FioInternalFrame;

/**
 * Limity (pozadavek /LIMIT z AronWatchDog).
 */
public class LimitsFrame extends FioInternalFrame {
	private static LimitsFrame instance = null;

	private LimitsFrame() {
		super("LimitsFrame", null);
	}

	private static LimitsFrame instance() {
		if (instance == null) {
			instance = new LimitsFrame();
		}
		return instance;
	}

	/**
	 * hodnota pozadavku /LIMIT
	 */
	private String limit = null;

	/**
	 * @param limit hodnota pozadavku /LIMIT
	 */
	public static LimitsFrame getInstance(String limit) {
		LimitsFrame frame = instance();
		frame.limit = limit;
		return frame;
	}
}
