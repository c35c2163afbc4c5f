package com.tordara.forms.creditBank;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (onlineContractDzItem). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzOnlineContractsFrame extends DzInternalFrame {

	private static DzOnlineContractsFrame instance = null;

	private DzOnlineContractsFrame() {
		super(res.getString("s8059"), null);
	}

	public static DzOnlineContractsFrame getInstance() {
		if (instance == null) {
			instance = new DzOnlineContractsFrame();
		}
		return instance;
	}
}
