package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (alfMenu). The form's content is not in the sources; only its frame, title
 * and getInstance are.
 */
public class VyziracGenerateFrame extends FioInternalFrame {

	private static VyziracGenerateFrame instance = null;

	private VyziracGenerateFrame() {
		super(res.getString("s1890"), null);
	}

	public static VyziracGenerateFrame getInstance() {
		if (instance == null) {
			instance = new VyziracGenerateFrame();
		}
		return instance;
	}
}
