package com.tordara.forms.cru;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka formulare CreditsCentralRegFrame (titulek s8220); nacita se pri refresh vybrane zalozky.
 */
public class NewClientsForm extends FioForm {
	public NewClientsForm() {
		super(new GridBagLayout());
	}
}
