package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (closingAuctionStreamMenu). The form's content is not in the sources; only
 * its frame, title and getInstance are.
 */
public class ClosingAuctionLStreamFrame extends FioInternalFrame {

	private static ClosingAuctionLStreamFrame instance = null;

	private ClosingAuctionLStreamFrame() {
		super(res.getString("s7713")+" BCPP", null);
	}

	public static ClosingAuctionLStreamFrame getInstance() {
		if (instance == null) {
			instance = new ClosingAuctionLStreamFrame();
		}
		return instance;
	}
}
