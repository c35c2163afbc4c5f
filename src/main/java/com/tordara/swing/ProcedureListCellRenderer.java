/*
 * Renders list entries that are dataset rows as one line of text. For each configured column name
 * it converts that row's cell to a string, then passes the strings as the arguments {0}, {1} and
 * so on to a MessageFormat pattern, and the result becomes the label text.
 */
package com.tordara.swing;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.MessageFormat;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

@Deprecated
public class ProcedureListCellRenderer extends DefaultListCellRenderer {

	private String[] visibleCols;
	private String formatPattern;

	public ProcedureListCellRenderer(String formatPattern, String... cols) {
		this.formatPattern = formatPattern;
		this.visibleCols = cols;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		JLabel label = (JLabel) super.getListCellRendererComponent(list, value,
				index, isSelected, cellHasFocus);

		label.setHorizontalAlignment(SwingConstants.LEFT);

		// A null entry, such as an empty combo selection, shows as an empty label instead of being
		// formatted.
		if (value == null) {
			label.setText("");
		} else {

			// Any non-null entry must be a ReadWriteRow, or this cast throws ClassCastException.
			ReadWriteRow row = (ReadWriteRow) value;

			// The array keeps the constructor's column order, so the column at position i fills
			// placeholder {i} in the pattern.
			String[] values = new String[visibleCols.length];
			for (int i = 0; i < visibleCols.length; i++) {
				values[i] = cellToString(row, visibleCols[i]);
			}

			label.setText(MessageFormat.format(formatPattern, (Object[]) values));
		}

		return label;
	}

	public String cellToString(ReadWriteRow row, String colName) {

		// A missing row or column name gives an empty string, so the pattern still gets an
		// argument for that slot.
		if ((row == null) || (colName == null)) {
			return "";
		}

		int type = row.getColumn(colName).getDataType();

		// data type codes: 16 string, 5 long, 4 int, 10 big decimal
		if (type == Variant.STRING) {
			return row.getString(colName);
		} else if (type == Variant.LONG) {
			return String.valueOf(row.getLong(colName));
		} else if (type == Variant.INT) {
			return String.valueOf(row.getInt(colName));
		} else if (type == Variant.BIGDECIMAL) {
			BigDecimal decimal = row.getBigDecimal(colName);
			// A null decimal becomes an empty string; toPlainString avoids exponent notation, so
			// 1E+3 shows as 1000.
			return (decimal == null) ? "" : decimal.toPlainString();
		}

		// Any other column type falls back to the row's own formatting of that column.
		return row.format(colName);
	}
}
