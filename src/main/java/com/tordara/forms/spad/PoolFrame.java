package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (poolMenu). The form's content is not in the sources; only its frame, title
 * and getInstance are.
 */
public class PoolFrame extends FioInternalFrame {

	private static PoolFrame instance = null;

	private PoolFrame() {
		super(res.getString("s1896"), null);
	}

	public static PoolFrame getInstance() {
		if (instance == null) {
			instance = new PoolFrame();
		}
		return instance;
	}
}
