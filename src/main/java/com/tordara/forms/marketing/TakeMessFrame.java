package com.tordara.forms.marketing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (takeMessMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class TakeMessFrame extends FioInternalFrame {

	private static TakeMessFrame instance = null;

	private TakeMessFrame() {
		super(res.getString("s4863"), null);
	}

	public static TakeMessFrame getInstance() {
		if (instance == null) {
			instance = new TakeMessFrame();
		}
		return instance;
	}
}
