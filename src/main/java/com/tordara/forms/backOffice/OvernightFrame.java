package com.tordara.forms.backOffice;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (overnightMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class OvernightFrame extends FioInternalFrame {

	private static OvernightFrame instance = null;

	private OvernightFrame() {
		super(res.getString("s5240"), null);
	}

	public static OvernightFrame getInstance() {
		if (instance == null) {
			instance = new OvernightFrame();
		}
		return instance;
	}
}
