package com.tordara.forms.credit;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (debetMenuSpad, spadDebetMenu). The form's content is not in the sources;
 * only its frame, title and getInstance are.
 */
public class DebetSpadFrame extends FioInternalFrame {

	private static DebetSpadFrame instance = null;

	private DebetSpadFrame() {
		super(res.getString("s3517"), null);
	}

	public static DebetSpadFrame getInstance() {
		if (instance == null) {
			instance = new DebetSpadFrame();
		}
		return instance;
	}
}
