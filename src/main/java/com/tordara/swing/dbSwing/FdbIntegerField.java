/*
 * Right-aligned text field that accepts only decimal digits, through a custom document, up to a
 * fixed length between 1 and 10. Values are read and written as Integer.
 */
package com.tordara.swing.dbSwing;

import com.tordara.dbtools.FioProcedure;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: FdbIntegerField - integer field
 */
public class FdbIntegerField extends FdbTextField {

	private static final Logger log = LoggerFactory.getLogger(FdbIntegerField.class);
	
	/**
	 * Checked against 1..MAX_MAXLEN in both constructors; the document drops any insert that would
	 * go past it.
	 */
	private int maxLength;
  // maximalna dlzka - 10 miest
	private final static int MAX_MAXLEN = 10; // 2147483647
	
	public FdbIntegerField(int maxLength) {
    log.debug("MAX_MAXLEN = " + MAX_MAXLEN);
	  if (maxLength < 1 || maxLength > MAX_MAXLEN) {
	  	throw new IllegalArgumentException("maxLength > " + MAX_MAXLEN);
	  }
		setHorizontalAlignment(FdbTextField.RIGHT);
	  this.maxLength = maxLength;
	}

	public FdbIntegerField(FioProcedure procedure, String columnLabel, int maxLength) {
		super(procedure, columnLabel);
	  if (maxLength < 1 || maxLength > MAX_MAXLEN) {
	  	throw new IllegalArgumentException("maxLength > " + MAX_MAXLEN);
	  }
		setHorizontalAlignment(FdbTextField.RIGHT);
	  this.maxLength = maxLength;
	}

	protected Document createDefaultModel() {
			return new IntegerDocument();
	}

	/**
	 * Returns null for empty text or for text that does not fit in an int. For example, with
	 * maxLength 10, "9999999999" passes the document but overflows, so this yields null.
	 */
	public Integer getIntegerValue() {
		try {
  	  	return new Integer(getText());
			} catch (NumberFormatException ex) {
  	  	return null;
			}
	}

	public void setIntegerValue(Integer value) {
		setText(String.valueOf(value));
	}


	class IntegerDocument extends PlainDocument {

		public void insertString(int offset, String str, AttributeSet atts)
    	throws BadLocationException {
		  if (str == null) {
  	  	return;
			}
			// An insert that would make the text longer than maxLength is dropped.
			if (getLength() + str.length() > maxLength) {
					return;
			}
			// Every character must be a digit. One non-digit, a minus sign included, rejects the
			// whole inserted string, so pasting "12a" inserts nothing.
			char[] upper = str.toCharArray();
  		boolean ok = true;
			for (int i = 0; i < upper.length; i++) {
			  ok &= Character.isDigit(upper[i]);
  		}
		  if (ok) {
  	  	super.insertString(offset, new String(upper), atts);
  		}
    }

	}
}
