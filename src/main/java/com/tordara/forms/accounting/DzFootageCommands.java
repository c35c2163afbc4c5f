package com.tordara.forms.accounting;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (aboCommandsMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class DzFootageCommands extends DzInternalFrame {

	private static DzFootageCommands instance = null;

	private DzFootageCommands() {
		super(res.getString("s6304"), null);
	}

	public static DzFootageCommands getInstance() {
		if (instance == null) {
			instance = new DzFootageCommands();
		}
		return instance;
	}
}
