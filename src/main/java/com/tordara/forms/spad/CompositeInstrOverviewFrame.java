package com.tordara.forms.spad;

import com.tordara.swing.FioInternalFrame;

/**
 * Opened from AronMenu (compositeInstrOverviewMenu). The form's content is not in the sources;
 * only its frame, title and getInstance are.
 */
public class CompositeInstrOverviewFrame extends FioInternalFrame {

	private static CompositeInstrOverviewFrame instance = null;

	private CompositeInstrOverviewFrame() {
		super(res.getString("s6198"), null);
	}

	public static CompositeInstrOverviewFrame getInstance() {
		if (instance == null) {
			instance = new CompositeInstrOverviewFrame();
		}
		return instance;
	}
}
