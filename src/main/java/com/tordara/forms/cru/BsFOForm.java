package com.tordara.forms.cru;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka formulare CreditsCentralRegFrame (titulek s8926); nacita se pri refresh vybrane zalozky.
 */
public class BsFOForm extends FioForm {
	public BsFOForm() {
		super(new GridBagLayout());
	}
}
