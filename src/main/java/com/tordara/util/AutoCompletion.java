package com.tordara.util;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Doplnovani textu v editovatelnem comboboxu: po zapsani znaku vybere prvni polozku, ktera
 * zapsanym textem zacina (bez ohledu na velikost pismen), a doplneny zbytek oznaci.
 */
public class AutoCompletion extends PlainDocument {
	private JComboBox comboBox;
	private JTextComponent editor;
	/** Pri vyberu polozky se text meni z kodu, to se nedoplnuje. */
	private boolean selecting = false;

	public AutoCompletion(JComboBox comboBox) {
		this.comboBox = comboBox;
		editor = (JTextComponent) comboBox.getEditor().getEditorComponent();
		editor.setDocument(this);
	}

	public void remove(int offs, int len) throws BadLocationException {
		if (selecting) return;
		super.remove(offs, len);
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		if (selecting) return;
		super.insertString(offs, str, a);
		Object item = lookupItem(getText(0, getLength()));
		if (item == null) return;
		selecting = true;
		comboBox.getModel().setSelectedItem(item);
		selecting = false;
		String text = item.toString();
		super.remove(0, getLength());
		super.insertString(0, text, a);
		editor.setCaretPosition(getLength());
		editor.moveCaretPosition(offs + str.length());
	}

	private Object lookupItem(String pattern) {
		String p = pattern.toLowerCase();
		ComboBoxModel model = comboBox.getModel();
		for (int i = 0; i < model.getSize(); i++) {
			Object item = model.getElementAt(i);
			if (item != null && item.toString().toLowerCase().startsWith(p)) return item;
		}
		return null;
	}
}
