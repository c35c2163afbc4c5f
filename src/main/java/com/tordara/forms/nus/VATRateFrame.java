package com.tordara.forms.nus;

import com.tordara.swing.NusInternalFrame;

/**
 * Opened from AronMenu (nusVatRateItem). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class VATRateFrame extends NusInternalFrame {

	private static VATRateFrame instance = null;

	private VATRateFrame() {
		super(res.getString("s11051"), "VATRateFrame");
	}

	public static VATRateFrame getInstance() {
		if (instance == null) {
			instance = new VATRateFrame();
		}
		return instance;
	}
}
