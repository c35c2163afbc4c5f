package com.tordara.forms.creditBank.agro;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzAgroRequestsMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class AgroRequestsFrame extends DzInternalFrame {

	private static AgroRequestsFrame instance = null;

	private AgroRequestsFrame() {
		super(res.getString("s7819"), null);
	}

	public static AgroRequestsFrame getInstance() {
		if (instance == null) {
			instance = new AgroRequestsFrame();
		}
		return instance;
	}
}
