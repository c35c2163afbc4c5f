package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixAukceMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class PseAuctionStreamFrame extends FioInternalFrame {

	private static PseAuctionStreamFrame instance = null;

	private PseAuctionStreamFrame() {
		super(res.getString("s2180"), null);
	}

	public static PseAuctionStreamFrame getInstance() {
		if (instance == null) {
			instance = new PseAuctionStreamFrame();
		}
		return instance;
	}
}
