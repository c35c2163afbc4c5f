package com.tordara.forms.marketing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (onLineContractMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class OnlineContractFrame extends FioInternalFrame {

	private static OnlineContractFrame instance = null;

	private OnlineContractFrame() {
		super(res.getString("s4420"), null);
	}

	public static OnlineContractFrame getInstance() {
		if (instance == null) {
			instance = new OnlineContractFrame();
		}
		return instance;
	}
}
