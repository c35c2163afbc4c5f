/*
 * Check box menu item that can carry a column index, and toggles when the mouse is released inside
 * it instead of waiting for the inherited release handling.
 */
package com.tordara.fswing.table.components;

import java.awt.event.MouseEvent;

import javax.swing.JCheckBoxMenuItem;

public class FCheckBoxMenuItem extends JCheckBoxMenuItem {
	private Integer columnIndex = null;
	
	public FCheckBoxMenuItem(String text, boolean selected) {
		super(text, selected);
	}

	public Integer getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(Integer columnIndex) {
		this.columnIndex = columnIndex;
	}
	
	/**
	 * Overrides processMouseEvent from AbstractButton to change MouseReleased-event to MouseClicked-event 
	 */
	@Override
	protected void processMouseEvent(MouseEvent evt) {
		// A release inside the item clicks it right away, and the superclass never sees that
		// event; releases outside and all other events go to the superclass.
		if(evt.getID() == MouseEvent.MOUSE_RELEASED && contains(evt.getPoint())) {
			doClick();
			// doClick ends by unarming the model, so the item is armed again to stay highlighted
			// under the pointer.
			setArmed(true);
		} else {
			super.processMouseEvent (evt);
		}
	}
}
