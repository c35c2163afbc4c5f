package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.ReadWriteRow;

import java.awt.ItemSelectable;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

/**
 * Kombinace checkboxu a comboboxu
 */
public class FdbCheckComboField extends FdbCheckValueField implements ItemSelectable {

	/**
	 * The combo starts disabled and is enabled only while the checkbox is checked.
	 */
	protected FdbCheckComboField() {
		super(new FdbComboBox());
		((FdbComboBox)component).setEnabled(false);
	}

	protected void checkBoxListener() {
		((FdbComboBox)component).setEnabled(isChecked());
	}

	/**
	 * Item listeners go to the combo and action listeners to the checkbox. Item events report
	 * selection changes; action events report checkbox toggles.
	 */
	public void addItemListener(ItemListener il) {
		((FdbComboBox)component).addItemListener(il);
	}

	public void removeItemListener(ItemListener il) {
		((FdbComboBox)component).removeItemListener(il);
	}

	public void addActionListener(ActionListener al) {
		checkBox.addActionListener(al);
	}

	public void removeActionListener(ActionListener al) {
		checkBox.removeActionListener(al);
	}

	/**
	 * Always null. Selected rows are read through getValue and the related getters instead.
	 */
	public Object[] getSelectedObjects() {
		return null;
	}


	/**
     * Vrací String daného sloupce řádku vybraného v comboboxu
     * @param column jméno sloupce, pro který se vrací String
     * @return String vybraného sloupce
     */
	public String getValue(String column) {
		// Reads the column from the current row of the combo's procedure.
		return ((FdbComboBox)component).getProcedure().getString(column);
	}

	/**
     * @param column jméno sloupce, pro který se vrací long
     * @see FdbCheckComboField#getValue(java.lang.String)
     * @return long
     */
	public long getLongValue(String column) {
		return ((FdbComboBox)component).getProcedure().getLong(column);
	}

	/**
     * @return vrací pen
     */
	public int getIntValue() {
		// Returns the combo's selected pen even when the checkbox is unchecked.
		return ((FdbComboBox)component).getSelectedPen();
	}

	/**
     * Metoda nastavuje vybranou položku comboboxu dle sloupce a hodnoty
     * @param column jméno sloupce
     * @param value hodnota, na kterou má být kombobox nastaven
     */
	public void setSelectedRow(String column, long value) {
		((FdbComboBox)component).setValue(column, value);
	}

	/**
     * Metoda nastavuje vybranou položku comboboxu dle sloupce a hodnoty
     * @param column jméno sloupce
     * @param value vybraná hodnota v comboboxu
     */
	public void setSelectedRow(String column, String value) {
		((FdbComboBox)component).setValue(column, value);
	}

    /**
     * Nastaví vybraný pen v comboboxu
     * @param value pen
     */
	public void setSelectedPen(int value) {
		((FdbComboBox)component).setSelectedPen(value);
	}

    /**
     * Informuje zda-li je checkbox zaškrtnutý - true
     * @return <code>true</code> pokud je vybrán, jinak <code>false</code>
     */
	public boolean isChecked() {
		return checkBox.isSelected();
	}

	/**
     * Nastavuje zaškrtnutí checkboxu.
     * @param checked true a tudíž zaškrtnutý, jinak pokud je false je odškrtnutý
     */
	public void setChecked(boolean checked) {
		checkBox.setSelected(checked);
	}

    /**
     * Jako parametr vloží hodnotu sloupce <code>columnName</code> aktuálně vybrané položky v comboboxu <br>
     * Pokud není checkbox zaškrtnut tak volá metodu<br>
     * &nbsp;&nbsp; <code>setAssignedNull(columnName)</code>
     *
     * @param params parametry
     * @param columnName sloupec, do něhož se vkládá hodnota
     * @see ReadWriteRow#setAssignedNull(String)
     */
	public void setParam(ReadWriteRow params, String columnName) {
		// The same name serves as the parameter and as the combo column. Use the three-argument
		// overload when they differ. An unchecked box writes null.
		if (checkBox.isSelected()) {
			params.setLong(columnName, getLongValue(columnName));
		}
		else params.setAssignedNull(columnName);
	}

    /**
     * Vloží jako parametr aktuální vybranou položku comboboxu <br>
     * Pokud není checkbox zaškrtnut tak volá metodu<br>
     * &nbsp;&nbsp; <code>setAssignedNull(columnName)</code>
     *
     * @param params param
     * @param columnName sloupec, do kerého vkládá parametr
     * @param comboColumn sloupec comboboxu, ze kterého se čte aktuální položka
     * @see ReadWriteRow#setAssignedNull(String)
     */
	public void setParam(ReadWriteRow params, String columnName, String comboColumn) {
		if (checkBox.isSelected()) params.setLong(columnName, getLongValue(comboColumn));
		else params.setAssignedNull(columnName);
	}

	@Override
    public void setEnabled(boolean enabled) {
		// Enables the combo together with this field regardless of the checkbox, unlike
		// checkBoxListener.
		super.setEnabled(enabled);
		((FdbComboBox)component).setEnabled(enabled);
	}
}
