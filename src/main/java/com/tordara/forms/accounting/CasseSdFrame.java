package com.tordara.forms.accounting;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (expSdCasseMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class CasseSdFrame extends DzInternalFrame {

	private static CasseSdFrame instance = null;

	private CasseSdFrame() {
		super(res.getString("s7341"), null);
	}

	public static CasseSdFrame getInstance() {
		if (instance == null) {
			instance = new CasseSdFrame();
		}
		return instance;
	}
}
