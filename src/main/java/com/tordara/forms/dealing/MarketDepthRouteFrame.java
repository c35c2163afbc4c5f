package com.tordara.forms.dealing;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (psefixDepthRoute). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class MarketDepthRouteFrame extends FioInternalFrame {

	private static MarketDepthRouteFrame instance = null;

	private MarketDepthRouteFrame() {
		super(res.getString("s5147"), null);
	}

	public static MarketDepthRouteFrame getInstance() {
		if (instance == null) {
			instance = new MarketDepthRouteFrame();
		}
		return instance;
	}
}
