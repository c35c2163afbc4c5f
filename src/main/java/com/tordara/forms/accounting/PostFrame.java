package com.tordara.forms.accounting;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (postMenu). The form's content is not in the sources; only its frame, title
 * and getInstance are.
 */
public class PostFrame extends FioInternalFrame {

	private static PostFrame instance = null;

	private PostFrame() {
		super(res.getString("s5549"), null);
	}

	public static PostFrame getInstance() {
		if (instance == null) {
			instance = new PostFrame();
		}
		return instance;
	}
}
