/*
 * Empty DZ account information panel laid out with GridBagLayout.
 */
package com.tordara.forms.creditBank.account;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Informace o kontu DZ.
 */
public class AccInfoView extends FioForm {
	public AccInfoView() {
		super(new GridBagLayout());
	}
}
