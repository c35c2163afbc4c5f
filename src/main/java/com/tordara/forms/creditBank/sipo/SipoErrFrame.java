package com.tordara.forms.creditBank.sipo;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzSipoErrMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class SipoErrFrame extends DzInternalFrame {

	private static SipoErrFrame instance = null;

	private SipoErrFrame() {
		super(res.getString("s4476"), null);
	}

	public static SipoErrFrame getInstance() {
		if (instance == null) {
			instance = new SipoErrFrame();
		}
		return instance;
	}
}
