package com.tordara.forms.creditBank.sipo;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzSipoInstMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class SipoInstrFrame extends DzInternalFrame {

	private static SipoInstrFrame instance = null;

	private SipoInstrFrame() {
		super(res.getString("s4474"), null);
	}

	public static SipoInstrFrame getInstance() {
		if (instance == null) {
			instance = new SipoInstrFrame();
		}
		return instance;
	}
}
