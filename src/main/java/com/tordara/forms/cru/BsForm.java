package com.tordara.forms.cru;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka formulare CreditsCentralRegFrame (titulek s8219); nacita se pri refresh vybrane zalozky.
 */
public class BsForm extends FioForm {
	public BsForm() {
		super(new GridBagLayout());
	}
}
