package com.tordara.forms.creditBank.sipo;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzSipoInsImptMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class SipoInstrImpFrame extends DzInternalFrame {

	private static SipoInstrImpFrame instance = null;

	private SipoInstrImpFrame() {
		super(res.getString("s4448"), null);
	}

	public static SipoInstrImpFrame getInstance() {
		if (instance == null) {
			instance = new SipoInstrImpFrame();
		}
		return instance;
	}
}
