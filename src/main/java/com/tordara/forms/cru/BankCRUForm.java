package com.tordara.forms.cru;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka formulare CreditsCentralRegFrame (titulek s8237); nacita se pri refresh vybrane zalozky.
 */
public class BankCRUForm extends FioForm {
	public BankCRUForm() {
		super(new GridBagLayout());
	}
}
