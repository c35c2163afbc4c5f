package com.tordara.forms.creditBank.config;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzDefinTypActStmMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DefinTypActStmFrame extends DzInternalFrame {

	private static DefinTypActStmFrame instance = null;

	private DefinTypActStmFrame() {
		super(res.getString("s6743"), null);
	}

	public static DefinTypActStmFrame getInstance() {
		if (instance == null) {
			instance = new DefinTypActStmFrame();
		}
		return instance;
	}
}
