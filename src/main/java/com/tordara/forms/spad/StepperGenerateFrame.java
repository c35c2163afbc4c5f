package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (stepperMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class StepperGenerateFrame extends FioInternalFrame {

	private static StepperGenerateFrame instance = null;

	private StepperGenerateFrame() {
		super(res.getString("s1900"), null);
	}

	public static StepperGenerateFrame getInstance() {
		if (instance == null) {
			instance = new StepperGenerateFrame();
		}
		return instance;
	}
}
