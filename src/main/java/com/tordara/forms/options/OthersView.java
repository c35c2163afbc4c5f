package com.tordara.forms.options;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka formulare OptionsFrame (titulek s2263).
 */
public class OthersView extends FioForm {

	public OthersView() {
		super(new GridBagLayout());
	}
}
