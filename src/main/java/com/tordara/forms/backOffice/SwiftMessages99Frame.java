/*
 * Holds one frame, created on first use, that getInstance returns after storing the passed message
 * reference on it.
 */
package com.tordara.forms.backOffice;

import com.tordara.swing.FioInternalFrame;

/**
 * SWIFT zpravy MTn99 (pozadavek /MTn99 z AronWatchDog).
 */
public class SwiftMessages99Frame extends FioInternalFrame {
	private static SwiftMessages99Frame instance = null;

	private SwiftMessages99Frame() {
		super("SwiftMessages99Frame", null);
	}

	/**
	 * Only getInstance calls this, so the frame first exists on the first getInstance call.
	 */
	private static SwiftMessages99Frame instance() {
		if (instance == null) {
			instance = new SwiftMessages99Frame();
		}
		return instance;
	}

	/**
	 * reference zpravy
	 */
	private String reference = null;

	/**
	 * @param reference reference zpravy
	 */
	public static SwiftMessages99Frame getInstance(String reference) {
		SwiftMessages99Frame frame = instance();
		// Each call replaces the reference kept by the shared frame.
		frame.reference = reference;
		return frame;
	}
}
