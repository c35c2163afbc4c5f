package com.tordara.forms.cru;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka formulare CreditsCentralRegFrame (titulek s8272); nacita se pri refresh vybrane zalozky.
 */
public class OldClientsForm extends FioForm {
	public OldClientsForm() {
		super(new GridBagLayout());
	}
}
