package com.tordara.forms.accounting.invoice;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (limitsControlItem). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class UtilizationLimitsControlFrame extends FioInternalFrame {

	private static UtilizationLimitsControlFrame instance = null;

	private UtilizationLimitsControlFrame() {
		super(res.getString("s8327"), null);
	}

	public static UtilizationLimitsControlFrame getInstance() {
		if (instance == null) {
			instance = new UtilizationLimitsControlFrame();
		}
		return instance;
	}
}
