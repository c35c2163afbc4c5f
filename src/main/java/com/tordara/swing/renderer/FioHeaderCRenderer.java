/*
 * Paints table header cells as a flat button filled with one fixed background color. It listens to
 * personal and palette option changes and reloads the palette's header font when the FONT bit is
 * set, although each render call then applies the table header's own font.
 */
package com.tordara.swing.renderer;

import com.tordara.util.personal.PaletteOptions;
import com.tordara.util.personal.PersonalOptions;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** 
 * FioHeaderCRenderer.java
 *
 * Renderer hlavikčky sloupce do tabulky.
 */

public class FioHeaderCRenderer extends JButton implements TableCellRenderer, PersonalOptionsListener {
	
	Color color;
	protected int connectionType = 0;
	
	public FioHeaderCRenderer(Color color) {
		this.color = color;
		setBackground(color);
		setFont(PaletteOptions.getFont("TABLE_HEADER"));
		setMargin(new Insets(0,0,0,0));
		// Registers this instance with both option sources so font changes reach optionsChanged.
		PersonalOptions.addListener(this);
		PaletteOptions.addListener(this);
		// No button content area is painted; opaque painting fills the bounds with the background
		// color instead.
		setContentAreaFilled(false);
		setOpaque(true);
	}
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		setFont(table.getTableHeader().getFont());
		setText(""+value);
		return this;
	}
	
	public void optionsChanged(int event) {
		
		// Only events carrying the FONT bit are handled; the background is reapplied along with
		// the font.
		if ((event & PersonalOptionsListener.FONT) != 0) {
			setFont(PaletteOptions.getFont("TABLE_HEADER"));
			setBackground(color);
			validate();
			repaint();
		}
	}
	
	public int getConnectionType() {
		return connectionType;
	}
	
	public String toString() {
		
		return "Color="+color;
	}
	
}
