package com.tordara.forms.creditBank.mnTransfers;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzUnidPaymentsMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzUnidPaymentsFrame extends DzInternalFrame {

	private static DzUnidPaymentsFrame instance = null;

	private DzUnidPaymentsFrame() {
		super(res.getString("s6106") + " " + res.getString("s3338"), null);
	}

	public static DzUnidPaymentsFrame getInstance() {
		if (instance == null) {
			instance = new DzUnidPaymentsFrame();
		}
		return instance;
	}
}
