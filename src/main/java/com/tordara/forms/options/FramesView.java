package com.tordara.forms.options;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka formulare OptionsFrame (titulek s5689).
 */
public class FramesView extends FioForm {

	public FramesView() {
		super(new GridBagLayout());
	}
}
