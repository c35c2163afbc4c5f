/*
 * Renders a table or list cell as a label whose font is chosen either by row position or by the
 * cell's value, with colors optionally taken from a FioColorRenderer. Each render call formats the
 * text and picks the font in one of three modes. It aligns the text by whether FioRenderer.isText
 * sees it as text. It then either copies the background and foreground from lr's rendering of the
 * same cell, or uses selection colors or black on white. The constructor fixes the mode: a row
 * type, a value-to-font map, or a single default font.
 */
package com.tordara.swing.renderer;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.sql.Date;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * FioFontRenderer.java
 *
 * Renderer nastavujici font podle hodnoty nebo radku
 * pro JTable a JList.
 */

public class FioFontRenderer extends RLabel implements TableCellRenderer, ListCellRenderer  {
	
	/**
	 * Fonts are keyed by the raw cell value, not by its formatted text.
	 */
	Map fonts;
	Color back;
	/**
	 * When set, supplies only the cell's background and foreground.
	 */
	FioColorRenderer lr;
	VariantFormatter formatter = null;
	Font defFont;
	Font rowFont;
	/**
	 * -1 means no row-based font; LAST_ROW gives the last row rowFont.
	 */
	int rowType = -1;
	public static int LAST_ROW = 1;
	
	/**
	 * Renderer for all same row type.
	 */
	public FioFontRenderer(java.awt.Font font,int rowType) {
		this.rowFont = font;
		this.rowType = rowType;
	}
	
	public FioFontRenderer(Map fonts) {
		this(fonts,null);
	}
	
	/**
	 * fonts stays null, so every cell gets font.
	 */
	public FioFontRenderer(java.awt.Font font,FioColorRenderer lr) {
		this.defFont = font;
		this.lr = lr;
	}

	public FioFontRenderer(Map fonts,FioColorRenderer lr) {
		this.lr = lr;
		this.fonts = fonts;
	}
	
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		
		if (value == null) {
			setText("");
		}
		else if (formatter != null) {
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
		setHorizontalAlignment(FioRenderer.isText(getText()) ? SwingConstants.LEFT : SwingConstants.RIGHT);

		Font font;
		if (rowType != -1) {
			// The last index is size - 1, so an empty list matches no index.
			if (rowType == LAST_ROW && index == list.getModel().getSize() - 1) {
				setFont(rowFont);
			}
			else {
				if (defFont != null) {
					setFont(defFont);
				}
				else {
					setFont(list.getFont());
				}
			}
		}
		else if (fonts == null && defFont != null) {
			setFont(defFont);
		}
		else if (value != null && (font = (Font)fonts.get(value)) != null) {
			setFont(font);
		}
		else if (defFont != null) {
			setFont(defFont);
		}
		else {
			setFont(list.getFont());
		}
		
		if (lr != null) {
			// lr renders the same cell and only its colors are kept; this label's text and font
			// stay as set above.
			Component comp = lr.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setBackground(comp.getBackground());
			setForeground(comp.getForeground());
		}
		else {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else {
				setBackground(Color.white);
				setForeground(Color.black);
			}
		}
		
		return this;
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		if (value == null) {
			setText("");
		}
		else if (formatter != null) {
			Variant var = new Variant(); 
			try {
				if (value instanceof Date && formatter.getVariantType() == 13) {
					var.setDate((Date)value);
				}
				else {
					var.setFromString(formatter.getVariantType(), value.toString());
				}
				setText(formatter.format(var));
			}
			catch(Exception e) {
				setText(value.toString());
			}
		}
		else {
			setText(value.toString());
		}

		if (rowType != -1) {
			// row and getRowCount both refer to the table's view, so the last visible row gets
			// rowFont.
			if (rowType == LAST_ROW && row == table.getRowCount() - 1) {
				setFont(rowFont);
			}
			else {
				if (defFont != null) {
					setFont(defFont);
				}
				else {
					setFont(table.getFont());
				}
			}
		}
		else {
			Font font;
			if (fonts == null && defFont != null) {
				setFont(defFont);
			}
			else if (value != null && (font = (Font)fonts.get(value)) != null) {
				setFont(font);
			}
			else if (defFont != null) {
				setFont(defFont);
			}
			else {
				setFont(table.getFont());
			}
		}

		// Left alignment when FioRenderer.isText reports the formatted text as text, right
		// otherwise.
		setHorizontalAlignment(FioRenderer.isText(getText()) ? SwingConstants.LEFT : SwingConstants.RIGHT);

		if (lr != null) {
			Component comp = lr.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setBackground(comp.getBackground());
			setForeground(comp.getForeground());
		}
		else {
			if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
			}
			else {
				setBackground(Color.white);
				setForeground(Color.black);
			}
		}
		
		if (hasFocus) {
			setBorder(FioRenderer.BORDER_SEL);
		}
		else {
			setBorder(FioRenderer.BORDER_UNSEL);
		}
		
		return this;
	}
	
	public void setToColumn(Column column){
		column.setItemPainter(this);
	}

	/**
	 * Sets new value Formatter
	 * @param formatter Value formatter.
	 */
	public void setFormatter(VariantFormatter formatter) {
		this.formatter = formatter;
	}		
}
