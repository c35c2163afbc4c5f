/*
 * Label that marks mandatory inputs by making every text it displays end in an asterisk.
 */
package com.tordara.swing.dbSwing;

import java.awt.Component;

/**
 * Description: Label used for mandatory items
 * 	Feature: setText adds automatically " *" to label text
 */
public class FdbLabelForMandatory extends FdbLabel {

	public FdbLabelForMandatory() {
		super();
	}
	
	public FdbLabelForMandatory(String text) {
		this();
		setTextImpl(text);
	}
	
	public FdbLabelForMandatory(String text, boolean bold) {
		this(text);
		setBold(bold);
	}
	
	public FdbLabelForMandatory(String text, boolean bold, boolean italic) {
		this(text);
		setBold(bold);
		setItalic(italic);
	}

	public void setLabelFor (Component c) {
		super.setLabelFor(c);
	}
	
	public void setText(String text) {
		setTextImpl(text);
	}
	
	/**
	 * Appends " *" unless the text already ends with "*": "Name" becomes "Name *", while "Name*"
	 * stays as it is. A null text throws NullPointerException.
	 */
	public void setTextImpl(String text) {
			if (!text.endsWith("*"))
				super.setText(text + " *");
			else
				super.setText(text);
	}

}
