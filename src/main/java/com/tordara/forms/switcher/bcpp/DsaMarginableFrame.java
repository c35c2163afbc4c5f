package com.tordara.forms.switcher.bcpp;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (dsaMarginableMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DsaMarginableFrame extends FioInternalFrame {

	private static DsaMarginableFrame instance = null;

	private DsaMarginableFrame() {
		super(res.getString("s6740"), null);
	}

	public static DsaMarginableFrame getInstance() {
		if (instance == null) {
			instance = new DsaMarginableFrame();
		}
		return instance;
	}
}
