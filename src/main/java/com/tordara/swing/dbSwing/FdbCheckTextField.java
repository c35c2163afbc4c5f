package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.swing.FioMessage;
import com.tordara.util.SwingUtils;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Check box text field
 */
public class FdbCheckTextField extends FdbCheckValueField {
	/**
	 * Konstruktor
     *
	 */
	public FdbCheckTextField() {
		this(0);
	}

	/**
	 * Konstruktor
     *
	 * @param maxLength maximální povolená délka. Pokud je &lt;= 0, délka se nekontroluje
	 */
	public FdbCheckTextField(final int maxLength) {
		super(new FdbTextField(false));
		// With maxLength 0 or less, no width or verifier is set. Otherwise empty text passes and
		// longer text is rejected with the limit in the message. For maxLength 5, "abcdef" keeps
		// focus in the field.
		if (maxLength > 0) {
			((FdbTextField) component).setColumns(maxLength);
			((FdbTextField) component).setInputVerifier(
				new InputVerifier() {
					public boolean verify(JComponent input) {
						if (((FdbTextField) component).isEmpty()) return true;
						if (((FdbTextField) component).getText().length() <= maxLength) return true;
						FioMessage.showErrorDialog(res.getString("s7778") + " " + maxLength);
						SwingUtils.changeBackForMoment(component);
						return false;
					}
				}
			);
		}
	}

	/**
	 * Unchecking clears the text, so it is gone when the box is checked again.
	 */
	protected void checkBoxListener() {
		((FdbTextField) component).setEditable(isChecked());
		if (!isChecked())
			((FdbTextField) component).clear();
	}

	/**
	 * nastavuje velikost textového pole
	 *
	 * @param columns velikost
	 */
	public void setColumns(int columns) {
		((FdbTextField) component).setColumns(columns);
	}

	/**
	 * nastavuje text
	 *
	 * @param text text, který se vloží dovnitř komponenty
	 */
	public void setText(String text) {
		((FdbTextField) component).setText(text);
	}

	/**
	 * smaže komponentu
	 */
	public void clear() {
		((FdbTextField) component).clear();
	}

	/**
	 * vrací hodnotu
	 *
	 * @return string
	 */
	public String getValue() {
		return ((FdbTextField) component).getText();
	}

	/**
	 * nastavuje parametr
	 *
	 * @param params parametr
	 * @param columnName název sloupce
	 */
	public void setParam(ReadWriteRow params, String columnName) {
		if (checkBox.isSelected())
			params.setString(columnName, getValue());
		else
			params.setAssignedNull(columnName);
	}

	/**
	 * vypnutí komponenty
	 *
	 * @param enabled vypnout/zapnout komponentu
	 */
	public void setEnabled(boolean enabled) {
		// Every call clears the text, even when enabling.
		super.setEnabled(enabled);
		((FdbTextField) component).clear();
		((FdbTextField) component).setEditable(enabled);
	}
}
