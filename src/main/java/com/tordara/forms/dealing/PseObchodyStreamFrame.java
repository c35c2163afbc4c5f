package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixObchodyMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PseObchodyStreamFrame extends FioInternalFrame {

	private static PseObchodyStreamFrame instance = null;

	private PseObchodyStreamFrame() {
		super(res.getString("s1461"), null);
	}

	public static PseObchodyStreamFrame getInstance() {
		if (instance == null) {
			instance = new PseObchodyStreamFrame();
		}
		return instance;
	}
}
