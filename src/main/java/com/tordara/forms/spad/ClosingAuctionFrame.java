package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (closingAuctionMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ClosingAuctionFrame extends FioInternalFrame {

	private static ClosingAuctionFrame instance = null;

	private ClosingAuctionFrame() {
		super(res.getString("s7713") + " BCPP", null);
	}

	public static ClosingAuctionFrame getInstance() {
		if (instance == null) {
			instance = new ClosingAuctionFrame();
		}
		return instance;
	}
}
