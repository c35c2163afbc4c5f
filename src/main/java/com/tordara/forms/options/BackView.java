package com.tordara.forms.options;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka formulare OptionsFrame (titulek s1490).
 */
public class BackView extends FioForm {

	public BackView() {
		super(new GridBagLayout());
	}
}
