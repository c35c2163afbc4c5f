/*
 * Renders a table or list cell as an icon looked up from a map by the cell's text, optionally
 * beside the formatted value. Each render call formats the text and picks an icon from images, or
 * the default icon when no entry matches. It then takes colors from lr when given, otherwise
 * selection colors or black on white. In a table the icon can come from another named column in
 * the same row, while the text still comes from the cell's own value. Images taller than 16 pixels
 * are scaled to 16 by 16.
 */
package com.tordara.swing.renderer;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;
import com.tordara.swing.IconLabel;
import com.tordara.util.FioImages;
import com.tordara.util.log.ErrHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.sql.Date;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * FioImageRenderer.java
 *
 * Renderer zobrazujici obrazky podle hodnoty
 * pro JTable a JList.
 */

public class FioImageRenderer extends IconLabel implements TableCellRenderer, ListCellRenderer {

	ErrHandler err = new ErrHandler(FioImageRenderer.class);
	/**
	 * Maps a value's string form to an image name that FioImages.getImage resolves.
	 */
	Map images;
	Color back;
	FioColorRenderer lr;
	/**
	 * Shown for values with no map entry; when null such cells have no icon.
	 */
	Icon defaultImage = null;
	/**
	 * List only: hides the icon for index 0 and above, so it appears only where the renderer is
	 * called with index -1, as a combo box does for its selected display.
	 */
	boolean onlyForSelected = false;
	/**
	 * When false, the text is cleared wherever an icon is shown.
	 */
	boolean withValue = false;
	String columnName = null;
	VariantFormatter formatter = null;
	
	public FioImageRenderer(Map images) {
	
		this(images,null,null,false,false,null);
	}
	
	public FioImageRenderer(Map images,boolean onlyForSelected) {
		
		this(images,null,null,onlyForSelected,false,null);
	}
	
	public FioImageRenderer(Map images,String defaultImage) {
		
		this(images,null,defaultImage,false,false,null);
	}
	
	public FioImageRenderer(Map images,FioColorRenderer lr) {
		
		this(images,lr,null,false,false,null);
	}

	public FioImageRenderer(Map images,FioColorRenderer lr,String columnName) {
		
		this(images,lr,null,false,true,columnName);
	}
	
	public FioImageRenderer(Map images,FioColorRenderer lr,String defaultImage,boolean onlyForSelected,boolean withValue,String columnName) {

		this.onlyForSelected = onlyForSelected;
		this.lr = lr;
		if(lr != null) {
			// The formatter is copied from lr once here; reassigning lr's formatter later does not
			// reach this renderer.
			formatter = lr.formatter;
		}
		this.images = images;
		this.columnName = columnName;
		this.withValue = withValue;
		if (defaultImage != null) {
			// The default image is loaded once and reused for every cell.
			this.defaultImage = new ImageIcon(FioImages.getImage(defaultImage));
		}
		setHorizontalAlignment(SwingConstants.CENTER);
		setOpaque(true);
	}
	
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		
		if (value != null) {
			if (formatter != null) {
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
				catch (Exception e) {
					setText(value.toString());
				}
			}
			else {
				setText(value.toString());
			}
		}
		else {
			setText("");
		}

		if (value != null && images.get(value.toString()) != null) {
			if (onlyForSelected && index >= 0) {
				setIcon(null);
			}
			else {
				Image img = FioImages.getImage(images.get(value.toString()).toString());
				// getHeight returns -1 while the image is not yet loaded, leaving it unscaled; any
				// taller image becomes 16 by 16 whatever its width, e.g. 32x24 becomes 16x16.
				if (img.getHeight(this) > 16) {
					img = img.getScaledInstance(16,16,Image.SCALE_SMOOTH);
				}
				setIcon(new ImageIcon(img));
				if (!withValue) {
					setText("");
				}
			}
		}
		else if (defaultImage != null) {
			if (onlyForSelected && index >= 0) {
				setIcon(null);
			}
			else {	
				setIcon(defaultImage);
				if (!withValue) {
					setText("");
				}
			}
		}
		else {
			setIcon(null);
		}
		// An empty text is replaced by a single space so the cell keeps the height of a text line.
		if (getText().equals("")) {
			setText(" ");
		}
		
		if (lr != null) {
			Component comp = lr.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			setBackground(comp.getBackground());
			setForeground(comp.getForeground());
		}
		else if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else {
			setBackground(Color.white);
			setForeground(Color.black);
		}
		
		return this;
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		setFont(table.getFont());
		
		Object columnValue = value;
		try {
			// The icon key comes from columnName's value in this row; if that lookup fails, the
			// error is logged and the cell's own value is used.
			if (columnName != null) {
				columnValue = table.getValueAt(row,table.getColumnModel().getColumnIndex(columnName));
			}
		}
		catch(Exception e) {
			err.message("Nenalezl jsem v tabulce sloupec "+columnName,e);
		}

		if (value != null) {
			if (formatter != null) {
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
				catch (Exception e) {
					setText(value.toString());
				}
			}
			else {
				setText(value.toString());
			}
		}
		else {
			setText("");
		}

		// Table alignment goes by type alone: only String values are left-aligned.
		setHorizontalAlignment(value instanceof String ? SwingConstants.LEFT : SwingConstants.RIGHT);

		// onlyForSelected is not consulted for tables.
		if (columnValue != null && images.get(columnValue.toString()) != null) {
			Image img = FioImages.getImage(images.get(columnValue.toString()).toString());
			if (img.getHeight(this) > 16) {
				img = img.getScaledInstance(16,16,Image.SCALE_SMOOTH);
			}
			setIcon(new ImageIcon(img));
			if (!withValue) {
				setText("");
			}
		}
		else if (defaultImage != null) {
			setIcon(defaultImage);
			if (!withValue) {
				setText("");
			}
		}
		else {
			setIcon(null);
		}
		
		if (lr != null) {
			// lr renders the same cell and only its colors are copied.
			Component comp = lr.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			setBackground(comp.getBackground());
			setForeground(comp.getForeground());
		}
		else if (isSelected) {
				setBackground(table.getSelectionBackground());
				setForeground(table.getSelectionForeground());
		}
		else {
			setBackground(Color.white);
			setForeground(Color.black);
		}
		
		if (hasFocus) {
			setBorder(FioRenderer.BORDER_SEL);
		}
		else {
			setBorder(FioRenderer.BORDER_UNSEL);
		}
		
		return this;
	}
	
	/** Returns the image for the key, or null if there is none.
	 */
	public ImageIcon getImage(String key) {
		
		// Builds a new, unscaled icon on each call.
		Object img = images.get(key);
		if (img != null) {
			return new ImageIcon(FioImages.getImage(img.toString()));
		}
		return null;
	}
	
	public void setToColumn(Column column){
		column.setItemPainter(this);
	}

}
