package com.tordara.forms.aml;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (controlClientsAmlList). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ControlClientsListFrame extends FioInternalFrame {

	private static ControlClientsListFrame instance = null;

	private ControlClientsListFrame() {
		super(res.getString("s9210"), null);
	}

	public static ControlClientsListFrame getInstance() {
		if (instance == null) {
			instance = new ControlClientsListFrame();
		}
		return instance;
	}
}
