package com.tordara.forms.creditBank.sipo;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzSipoMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class SipoFrame extends DzInternalFrame {

	private static SipoFrame instance = null;

	private SipoFrame() {
		super(res.getString("s3854"), null);
	}

	public static SipoFrame getInstance() {
		if (instance == null) {
			instance = new SipoFrame();
		}
		return instance;
	}
}
