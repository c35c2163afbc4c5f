package com.tordara.forms.creditBank.manage;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzAddressMenu). The form's content is not in the sources; only its frame,
 * title and getInstance are.
 */
public class MemberAddressDzFrame extends DzInternalFrame {

	private static MemberAddressDzFrame instance = null;

	private MemberAddressDzFrame() {
		super(res.getString("s5526"), null);
	}

	public static MemberAddressDzFrame getInstance() {
		if (instance == null) {
			instance = new MemberAddressDzFrame();
		}
		return instance;
	}
}
