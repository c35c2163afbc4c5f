package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzNotStartAccMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class NotStartAccountsDzFrame extends DzInternalFrame {

	private static NotStartAccountsDzFrame instance = null;

	private NotStartAccountsDzFrame() {
		super(res.getString("s5876"), null);
	}

	public static NotStartAccountsDzFrame getInstance() {
		if (instance == null) {
			instance = new NotStartAccountsDzFrame();
		}
		return instance;
	}
}
