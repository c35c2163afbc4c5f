package com.tordara.forms.creditBank.sipo;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzSipoExpChngMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class SipoChangedFrame extends DzInternalFrame {

	private static SipoChangedFrame instance = null;

	private SipoChangedFrame() {
		super(res.getString("s4477"), null);
	}

	public static SipoChangedFrame getInstance() {
		if (instance == null) {
			instance = new SipoChangedFrame();
		}
		return instance;
	}
}
