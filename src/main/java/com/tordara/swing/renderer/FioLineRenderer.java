/*
 * Renders table cells as labels and draws a blue one-pixel line under a row when the value in the
 * column columnName changes in the next row, which separates groups of equal values. The text goes
 * through the optional formatter, falling back to the raw string on failure. Colors are the
 * table's selection colors or black on white.
 */
package com.tordara.swing.renderer;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

import java.awt.Color;
import java.awt.Component;
import java.sql.Date;

import javax.print.PrintService;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * FioLineRenderer.java
 *
 * Klass pro vykreslovani separacnich car v tabulce
 */

public class FioLineRenderer extends RLabel implements TableCellRenderer {

	String columnName;
	VariantFormatter formatter = null;
	/**
	 * Bottom-only matte border that forms the separator line.
	 */
	private static Border linedBorder = BorderFactory.createMatteBorder(0,0,1,0,Color.blue);  
	/**
	 * Line outside and focus border inside, for a focused cell on a group boundary.
	 */
	private static Border selLinedBorder = BorderFactory.createCompoundBorder(linedBorder,FioRenderer.BORDER_SEL);
	
	public FioLineRenderer(String columnName,VariantFormatter formatter) {
		
		this.columnName = columnName;
		this.formatter = formatter;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setFont(table.getFont());

		// PrintService values are left-aligned like strings; everything else goes right.
		if (value instanceof String || value instanceof PrintService) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		else {
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
		
		if (columnName != null) {
			// columnName must be in the column model; getColumnIndex throws
			// IllegalArgumentException otherwise, and it is not caught here.
			int col = table.getColumnModel().getColumnIndex(columnName);
			// The last row never gets a line because there is no next row, and a null value draws
			// none; values A, A, B draw a line under the second row only.
			if (table.getRowCount() > row+1 && table.getValueAt(row,col) != null && !table.getValueAt(row,col).equals(table.getValueAt(row+1,col))) {
				if (hasFocus) {
					setBorder(selLinedBorder);
				}
				else {
					setBorder(linedBorder);
				}
			}
			else if (hasFocus) {
				setBorder(FioRenderer.BORDER_SEL);
			}
			else {
				setBorder(null);
			}
		}

		if (value != null) {
			if (formatter != null) {
				Variant var = new Variant(); 
				try {
					// A Date goes in directly when the formatter's variant type is 13; any failure
					// shows the raw string.
					if (value instanceof Date && formatter.getVariantType() == 13) {
						var.setDate((Date)value);
					}
					else {
						var.setFromString(formatter.getVariantType(), value.toString());
					}
					setText(formatter.format(var));
				}
				catch (Exception e) {
					setText(value.toString());
				}
			}
			else {
				setText(value.toString());
			}
		}
		else {
			value = "";
			setText("");
		}
		
		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		else {
			setBackground(Color.white);
			setForeground(Color.black);
		}
		
		return this;
	}

	public void setToColumn(Column column){
		column.setItemPainter(this);
	}
	
}
