package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.ReadWriteRow;

import java.math.BigDecimal;

/**
 * Check box number field
 */
public class FdbCheckNumberField extends FdbCheckValueField {
	private int format;

	/**
	 * Konstruktor
	 *
	 */
	public FdbCheckNumberField() {
		// Defaults: format 4 and no empty value allowed.
		this(4, false);
	}

	/**
	 * Konstruktor
	 *
	 * @param canBeNull pokud je false, není připouštěna prázdná hodnota
	 */
	public FdbCheckNumberField(boolean canBeNull) {
		this(4, canBeNull);
	}

	/**
	 * Konstruktor
	 *
	 * @param format formát komponenty
	 * @param canBeNull pokud je false, není připouštěna prázdná hodnota
	 */
	public FdbCheckNumberField(int format, boolean canBeNull) {
		// No decimal places. The number field stays read-only until the checkbox is checked.
		super(new FdbNumberField(format, 0, 0, canBeNull));
		this.format = format;
		((FdbNumberField) component).setEditable(false);
	}

	/**
	 * Konstruktor
	 *
	 * @param format formát komponenty (velikost čísla)
	 * @param decimal formát desetiných míst
	 * @param minimalVisibleDecimals minimalní počet zobrazenývch desetinných míst
	 * @param canBeNull pokud je false, není připouštěna prázdná hodnota
	 */
	public FdbCheckNumberField(int format, int decimal, int minimalVisibleDecimals, boolean canBeNull) {
		super(new FdbNumberField(format, decimal, minimalVisibleDecimals, canBeNull));
		this.format = format;
		((FdbNumberField) component).setEditable(false);
	}

	protected void checkBoxListener() {
		((FdbNumberField) component).setEditable(isChecked());
	}

	/**
	 * metoda pro smazání komponenty
	 */
	public void clear() {
		((FdbNumberField) component).clear();
	}

	/**
	 * nastavení čísla
	 *
	 * @param number číslo, které má být nastaveno
	 */
	public void setNumber(double number) {
		((FdbNumberField) component).setNumber(number);
	}

	/**
	 * nastavení čísla
	 *
	 * @param number číslo, které má být nastaveno
	 */
	public void setNumber(BigDecimal number) {
		((FdbNumberField) component).setNumber(number);
	}

	/**
	 * vrací číslo jako double
	 *
	 * @return double
	 */
	public double getNumber() {
		return ((FdbNumberField) component).getNumber();
	}

	/**
	 * vrací číslo jako int
	 *
	 * @return int
	 */
	public int getIntNumber() {
		// The cast drops the fraction toward zero, so 3.9 gives 3. Values outside the int range
		// are clamped.
		return (int) ((FdbNumberField) component).getNumber();
	}

	/**
	 * vrací číslo jako long
	 *
	 * @return long
	 */
	public long getLongNumber() {
		return ((FdbNumberField) component).getLongNumber();
	}

	/**
	 * nastavuje parametr
	 *
	 * @param params parametr
	 * @param columnName název sloupce
	 */
	public void setParam(ReadWriteRow params, String columnName) {
		if (checkBox.isSelected()) {
			// format picks the parameter type: 1 int, 2 long, 4 double, 8 BigDecimal. Any other
			// format writes null even when checked.
			switch (format) {
				case 1 :
					params.setInt(columnName, (int) ((FdbNumberField) component).getNumber());
					break;
				case 2 :
					params.setLong(columnName, ((FdbNumberField) component).getLongNumber());
					break;
				case 4 :
					params.setDouble(columnName, ((FdbNumberField) component).getNumber());
					break;
				case 8 :
					params.setBigDecimal(columnName, ((FdbNumberField) component).getBigDecimalNumber());
					break;
				default :
					params.setAssignedNull(columnName);
					break;
			}
		}
		else
			params.setAssignedNull(columnName);
	}

	@Override
    public void setEnabled(boolean enabled) {
		// Every call clears the number. Editability follows enabled, not the checkbox.
		super.setEnabled(enabled);
		((FdbNumberField) component).clear();
		((FdbNumberField) component).setEditable(enabled);
	}
}
