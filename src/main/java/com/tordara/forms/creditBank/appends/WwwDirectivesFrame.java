package com.tordara.forms.creditBank.appends;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzWWWDirectivesMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class WwwDirectivesFrame extends DzInternalFrame {

	private static WwwDirectivesFrame instance = null;

	private WwwDirectivesFrame() {
		super(res.getString("s6755"), null);
	}

	public static WwwDirectivesFrame getInstance() {
		if (instance == null) {
			instance = new WwwDirectivesFrame();
		}
		return instance;
	}
}
