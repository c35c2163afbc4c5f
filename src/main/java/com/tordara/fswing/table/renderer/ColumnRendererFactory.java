package com.tordara.fswing.table.renderer;

import com.tordara.dbtools.lite.DbType;
import com.tordara.fswing.util.DataFormatters;

import java.awt.Component;
import java.text.Format;
import java.text.SimpleDateFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderers of FTable columns by the column's database type.
 */
public class ColumnRendererFactory {

	/**
	 * Numbers are right-aligned, decimals with two places, dates and times in the Czech form;
	 * texts are shown as they are.
	 */
	public static TableCellRenderer getTableCellRenderer(DbType type) {
		if (type == null) return new FTableCellRenderer(null);
		switch (type) {
			case NUMBER:
				return formatting(DataFormatters.getDecimalFormat(), SwingConstants.RIGHT);
			case DATETIME:
				return formatting(DataFormatters.getDateTimeFormat(), SwingConstants.LEFT);
			case DATE:
				return formatting(new SimpleDateFormat("d.M.yyyy"), SwingConstants.LEFT);
			case SHORT:
			case INTEGER:
			case LONG:
				return formatting(null, SwingConstants.RIGHT);
			default:
				return new FTableCellRenderer(null);
		}
	}

	/**
	 * Renderer of a column without data that shows the row's number, counted from 1.
	 */
	public static TableCellRenderer getRowCountTableCellRenderer() {
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				return super.getTableCellRendererComponent(table, Integer.valueOf(row + 1), isSelected, hasFocus, row, column);
			}
		};
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		return renderer;
	}

	private static FTableCellRenderer formatting(final Format format, int alignment) {
		FTableCellRenderer renderer = new FTableCellRenderer(format) {
			@Override
			protected void setValue(Object value) {
				if (value != null && format != null) {
					try {
						setText(format.format(value));
						return;
					} catch (IllegalArgumentException e) {
						// hodnota jineho typu se ukaze, jak je
					}
				}
				super.setValue(value);
			}
		};
		renderer.setHorizontalAlignment(alignment);
		return renderer;
	}
}
