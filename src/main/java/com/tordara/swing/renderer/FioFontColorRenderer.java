/*
 * Renders a table or list cell as a label whose text color comes from a map. The map is matched
 * against the cell's text, or, when its keys are Double or Date, the nearest key in one direction
 * is used as a threshold. Both render methods format the value through an optional
 * VariantFormatter and substitute text through the values map. They then set the alignment and ask
 * getColor for the color, and a selected cell gets a darkened form of that color as its
 * background. The table path can take the color from another named column in the same row. In the
 * selected column it can also show a double with all its significant decimals. getColor reuses the
 * foreground field as scratch space, which is why getColor and the table method are synchronized.
 */
package com.tordara.swing.renderer;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.util.FFormatter;
import com.tordara.util.FStringBuilder;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.Component;
import java.sql.Date;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * FioFontColorRenderer.java
 *
 * Renderer to table
 */

public class FioFontColorRenderer extends RLabel implements TableCellRenderer, ListCellRenderer {
	/**
	 * Static logger shared by all instances; it records a missing color column and text that
	 * cannot be read as a number.
	 */
	private static ErrHandler err = new ErrHandler(FioFontColorRenderer.class);
	
	/**
	 * Keys are either strings compared with the cell text, or Double or Date thresholds; the type
	 * of the first key decides which mode is used.
	 */
	Map colors;
	String columnName;
	/**
	 * true picks the smallest key greater than the value, false picks the largest key smaller than
	 * it.
	 */
	boolean direction;
	/**
	 * Fixed color used while colors is null; once colors is set, getColor overwrites this field on
	 * every call with the last computed color.
	 */
	Color foreground = Color.black;
	/**
	 * Color used whenever the map yields nothing, including for null or empty values.
	 */
	Color implicitForeground = Color.black;
	VariantFormatter formatter = null;
	/**
	 * Optional replacement map set by setNewValues: formatted text found as a key is replaced by
	 * its mapped value, which then also drives alignment and coloring.
	 */
	Map values;
	/**
	 * Formats doubles for the hidden full-precision text built in the table render method.
	 */
	private VariantFormatter defaultFormatter; 
	private boolean showHiddenNumber = true;
	
	
	public FioFontColorRenderer(Map colors) {
		this(null,colors,true);
	}

	public FioFontColorRenderer(Map colors,boolean direction) {
		this(null,colors,direction);
	}

	public FioFontColorRenderer(Color color) {
		this(null,color);
	}

	/**
	 * Single-color renderer: colors stays null, so getColor always returns color.
	 */
	public FioFontColorRenderer(String columnName,Color color) {
		defaultFormatter = new FioDoubleFormatter(7);
		this.columnName = columnName;
		colors = null; 
		foreground = color;
		direction = true;
	}
		
	public FioFontColorRenderer(String columnName,Map colors) {
		this(columnName,colors,true);
	}

	/**
	 * implicitColor replaces black as the color for values the map does not cover.
	 */
	public FioFontColorRenderer(String columnName,Map colors,Color implicitColor) {
		this(columnName,colors,true);
		implicitForeground = implicitColor;
	}
		
	public FioFontColorRenderer(String columnName,Map colors,boolean direction) {
		defaultFormatter = new FioDoubleFormatter(7);
		this.columnName = columnName;
		this.colors = colors;
		this.direction = direction;
	}
	
	/**
	 * Returns renderer for JList. Every value that is not a String is aligned as a number.
	 * If <code>colors</code> key is instance of Double the value compares as Double.
	 */
	
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
	
		if (value != null) {
			if (formatter != null) {
				Variant var = new Variant(); 
				try {
					// A Date goes straight into the Variant when the formatter's variant type is
					// 13; anything else is parsed from its string, and any failure falls back to
					// toString.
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
			// A null value becomes an empty string, which counts as text for alignment and is
			// colored with implicitForeground.
			value = "";
			setText("");
		}
		
		// Substitution is keyed by the formatted text, not by the raw value.
		if (values != null && values.containsKey(getText())) {
			value = values.get(getText());
			setText(""+value);
		}
		
		Object columnValue = value;
		
		// Non-String values such as numbers and dates are right-aligned; strings are too when the
		// map's first key is a Double, since they then stand for numbers.
		boolean isNumber = !(value instanceof String);
		
		if (colors != null && !colors.isEmpty() && !isNumber) {
			if (colors.keySet().iterator().next() instanceof Double) isNumber = true; 
		}
		setHorizontalAlignment(isNumber ? SwingConstants.RIGHT : SwingConstants.LEFT);
		
		if (isSelected) {
			// A colored cell keeps its hue when selected, darkened to 85 percent per channel, e.g.
			// (200,100,0) becomes (170,85,0); white uses the list's own selection background.
			Color b = getColor(columnValue);
			if (b.equals(Color.white)) {
				setBackground(list.getSelectionBackground());
			}
			else {
				setBackground(new Color((int)(b.getRed() * 0.85),(int)(b.getGreen() * 0.85),(int)(b.getBlue() * 0.85)));
			}
			setForeground(list.getSelectionForeground());
		}
		else {
			setForeground(getColor(columnValue));
			setBackground(Color.white);
		}
		return this;
	}
	
	
	/**
	 * Returns renderer for JTable. Every value that is not a String is aligned as a number.
	 * If <code>colors</code> key is instance of Double 
	 * the value compares as Double.
	 * In the selected column a double value is shown with all its significant decimals.
	 */
	
	public synchronized Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	
		// The same label is reused for every cell, so the hidden flag is cleared before each cell.
		setFont(table.getFont());
		setHidden(false);
		
		// show is the text painted normally; hidden is the longer form painted only in the
		// selected column of a selected row.
		String hidden = "";
		String show = "";
		if (value != null) {
			if (formatter != null) {
				Variant var = new Variant(); 
				try {
					if (value instanceof Date && formatter.getVariantType() == 13) {
						var.setDate((Date)value);
						show = hidden = formatter.format(var);
					}
					else {
						if (formatter.getVariantType() == 7) {
							var.setDouble(Double.parseDouble(value.toString()));
							show = hidden = formatter.format(var);
							if (showHiddenNumber){
								hidden = defaultFormatter.format(var);
								// Takes the part after the first comma; with no comma indexOf
								// gives -1 and the whole string is taken.
								String fractionals = hidden.substring(hidden.indexOf(",") + 1);
								// Strips trailing zeros to find the count i of significant
								// fractional digits, e.g. "2500000" ends at "25" with i = 2, then
								// reformats the raw value with i.
								for(int i = fractionals.length();i > 0;i--){
									if (!fractionals.endsWith("0")) {
										hidden = FFormatter.toString(Double.parseDouble(value.toString()),0,i,true);
										break;
									}
									fractionals = fractionals.substring(0,fractionals.length() - 1);
								}
								// An all-zero fraction or a shorter result falls back to show, so
								// hidden is never shorter than show.
								if (fractionals.length() < 1 || hidden.length() < show.length()) hidden = show;
								if (hidden.length() > show.length()) {
									setHidden(true);
								}
								else{
									setHidden(false);
								}
							}
						}
						else{
							var.setFromString(formatter.getVariantType(), value.toString());
							show = hidden = formatter.format(var);
						}
					}
				}
				catch (Exception e) {
					// Any parse or format failure, such as non-numeric text with a double
					// formatter, shows the raw string.
					show = hidden = value.toString();
				}
			}
			else {
				show = hidden = value.toString();
			}
		}
		else {
			value = "";
			setText(show);
		}
		
		if (values != null && values.containsKey(show)) {
			value = values.get(show);
			show = hidden = ""+value;
		}

		Object columnValue;
		try {
			if (columnName != null) {
				// The color comes from columnName's value in the same row. If that column is not
				// in the column model, the method logs and colors the cell as for a null value.
				columnValue = table.getValueAt(row,table.getColumnModel().getColumnIndex(columnName));
			}
			else {
				columnValue = value;
			}
		}
		catch (IllegalArgumentException iae) {
			err.message("V tabulce "+table.getName()+" je schovan sloupec "+columnName+" dle ktereho se nastavuje renderer na jinem sloupci",iae);
			columnValue = null;
		}
		
		// Alignment uses the value after substitution, not the value of the color column.
		boolean isNumber = !(value instanceof String);
		
		if (colors != null && !colors.isEmpty() && !isNumber) {
			if (colors.keySet().iterator().next() instanceof Double) isNumber = true; 
		}
		setHorizontalAlignment(isNumber ? SwingConstants.RIGHT : SwingConstants.LEFT);
		
		if (isSelected) {
			Color b = getColor(columnValue);
			if (b.equals(Color.white)) {
				setBackground(table.getSelectionBackground());
			}
			else {
				setBackground(new Color((int)(b.getRed() * 0.85),(int)(b.getGreen() * 0.85),(int)(b.getBlue() * 0.85)));
			}
			
			setForeground(table.getSelectionForeground());
			
			// Only the cell in the selected column shows the full-precision text.
			if (table.getSelectedColumn() == column) {
				setText(hidden);
			}
			else{
				setText(show);
			}
		}
		else {
			setForeground(getColor(columnValue));
			setBackground(Color.white);
			setText(show);
		}
		
		if (hasFocus) {
			setBorder(FioRenderer.BORDER_SEL);
		}
		else {
			setBorder(FioRenderer.BORDER_UNSEL);
		}
		
		return this;
	} 
	
	/**
	 * Sets new value Formatter
	 * @param formatter Value formatter.
	 */
	public void setFormatter(VariantFormatter formatter) {
		this.formatter = formatter;
	}

	/**
	 * Finds the color for the value; numeric and date keys act as thresholds
	 * searched in the order given by <code>direction</code>.
	 */
	private synchronized Color getColor(Object columnValue) {
		// Without a map the fixed color is returned and the field is left unchanged.
		if (colors == null) return foreground; 
		
		// From here on foreground holds the result being built.
		foreground = null;							
		
		// Null and empty values skip the lookup and get implicitForeground.
		if (columnValue != null && !columnValue.equals("")) {
			
			Object key;
			// String keys fall through to the exact-text lookup below.
			if (colors.size() > 0 && (
					(key = colors.keySet().iterator().next()) instanceof Double ||
					key instanceof java.util.Date)) {
															
				// Each search starts at the far end of the range, so any qualifying key replaces
				// the start value.
				long rightValL = direction ? Long.MAX_VALUE : Long.MIN_VALUE;
				long columnValL = 0;
				double rightValD = direction ? Double.MAX_VALUE : -Double.MAX_VALUE;
				double columnValD = 0;
				
				try{
					if (key instanceof Double) {
                        String val = columnValue.toString();
                        // A trailing percent sign is dropped, so "15%" is read as 15.
                        if (val.endsWith("%")) {
                            columnValD = FFormatter.toDouble(val.substring(0,val.length()-1));
                        }
                        else {
                            columnValD = FFormatter.toDouble(val);
                        }
					}
				}
				catch(FormatException fe) {
					// Text that cannot be read is logged and then compared as 0.
					err.message("Nepovedlo pri vybarvovani tabulky prevest text '"+columnValue+"' na cislo!!!",fe);
				}
							
				if (key instanceof java.util.Date) {
					
					// With Date keys, columnValue must itself be a java.util.Date.
					columnValL = ((java.util.Date)columnValue).getTime();
				}						
										
				Iterator iter = colors.keySet().iterator();
				
				while (iter.hasNext()) {
					
					key = iter.next();
							
					// With keys 10, 20 and 30 and a value of 15, direction true ends at 20 and
					// false ends at 10; a value of 35 with true finds no key and gets
					// implicitForeground.
					if (key instanceof Double) {
						double valD = ((Double)key).doubleValue();
						
						// The comparisons are strict, so a value equal to a key does not select
						// that key.
						if (valD < rightValD && columnValD < valD && direction) {
							rightValD = valD;
						}
						if (valD > rightValD && columnValD > valD && !direction) {
							rightValD = valD;
						}
					}
																
					if (key instanceof java.util.Date) {
						long valL = ((java.util.Date)key).getTime();
						
						if (valL < rightValL && columnValL < valL && direction) {
							rightValL = valL;
						}
						if (valL > rightValL && columnValL > valL && !direction) {
							rightValL = valL;
						}
					}
				}
				
				// key now holds the last key iterated, so the map must hold keys of one type for
				// this lookup to match.
				foreground = key instanceof Double ? (Color)colors.get(new Double(rightValD)) : (Color)colors.get(new java.util.Date(rightValL));
			}
			else {
				// Exact lookup by the value's string form.
				foreground =  (Color)colors.get(""+columnValue);
			}
		}
		
		if (foreground == null) {
			foreground = implicitForeground;
		}
		
		return foreground;
	}
	/**
	 * For loopkups fit
	 * @param values Values to replace old ones.
	 */
	public void setNewValues(Map values) {
		this.values = values;
	}
	
	/**
	 * Reports the last computed color, because getColor overwrites foreground.
	 */
	public String toString() {
		
		FStringBuilder sb = new FStringBuilder("com.tordara.swing.renderer.FioFontColorRenderer:");
		sb.append("columnaName=").append(columnName)
			.append(" foreground=").append(foreground);
		sb.append(",colors:").append(colors);
		return sb.toString();
	}
	
	/**
	 * Net mapa aktuálních barev, které jsou nastaveny pro tento renderer
	 * @return Mapu barev podle hodnot, které jsou nastaveny
	 */
	public Map getColors() {
		return colors;
	}

	/**
	 * Registers this renderer as the column's item painter.
	 */
	public void setToColumn(Column column){
		column.setItemPainter(this);
	}

	public void setHiddenNumber(boolean showHiddenNumber) {
		this.showHiddenNumber = showHiddenNumber;
	}
}
