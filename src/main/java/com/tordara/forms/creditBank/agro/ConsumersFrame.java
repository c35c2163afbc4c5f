package com.tordara.forms.creditBank.agro;

import com.tordara.swing.DzInternalFrame;

/**
 * Opened from AronMenu (dzAgroConsumersMenu). The form's content is not in the sources; only its
 * frame, title and getInstance are.
 */
public class ConsumersFrame extends DzInternalFrame {

	private static ConsumersFrame instance = null;

	private ConsumersFrame() {
		super(res.getString("s7822"), null);
	}

	public static ConsumersFrame getInstance() {
		if (instance == null) {
			instance = new ConsumersFrame();
		}
		return instance;
	}
}
