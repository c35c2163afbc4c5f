package com.tordara.forms.cru;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka formulare CreditsCentralRegFrame (titulek s8925); nacita se pri refresh vybrane zalozky.
 */
public class BankFOForm extends FioForm {
	public BankFOForm() {
		super(new GridBagLayout());
	}
}
