package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixLotMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class PseLotFrame extends FioInternalFrame {

	private static PseLotFrame instance = null;

	private PseLotFrame() {
		super(res.getString("s3476"), null);
	}

	public static PseLotFrame getInstance() {
		if (instance == null) {
			instance = new PseLotFrame();
		}
		return instance;
	}
}
