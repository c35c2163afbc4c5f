/*
 * Mouse-motion listener for a table header that, on each move, sets the header tooltip to that of
 * the FTable column under the pointer.
 */
package com.tordara.fswing.table.util;

import com.tordara.fswing.table.model.FTableColumn;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Shows the header tooltip of the FTable column under the mouse.
 */
public class FTableHeaderTooltips extends MouseMotionAdapter {

	@Override
	public void mouseMoved(MouseEvent e) {
		if (!(e.getSource() instanceof JTableHeader)) return;
		JTableHeader header = (JTableHeader) e.getSource();
		TableColumnModel columnModel = header.getColumnModel();
		// getColumnIndexAtX returns -1 past the last column, and tooltip then stays null.
		int index = columnModel.getColumnIndexAtX(e.getX());
		String tooltip = null;
		if (index >= 0 && columnModel.getColumn(index) instanceof FTableColumn) {
			tooltip = ((FTableColumn) columnModel.getColumn(index)).getHeaderTooltip();
		}
		// Null is set as well, so an earlier column's text does not linger.
		header.setToolTipText(tooltip);
	}
}
