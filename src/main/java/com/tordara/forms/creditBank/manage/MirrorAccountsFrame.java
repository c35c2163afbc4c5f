package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzMirAccountsMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class MirrorAccountsFrame extends DzInternalFrame {

	private static MirrorAccountsFrame instance = null;

	private MirrorAccountsFrame() {
		super(res.getString("s4819"), null);
	}

	public static MirrorAccountsFrame getInstance() {
		if (instance == null) {
			instance = new MirrorAccountsFrame();
		}
		return instance;
	}
}
