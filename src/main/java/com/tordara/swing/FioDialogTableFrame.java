/*
 * A modal dialog showing one database table between a top and a bottom panel. It is reloaded from
 * the database each time it is shown and on F5.
 */
package com.tordara.swing;

import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class FioDialogTableFrame extends FioDialog {
	protected FioProcedure procedure = FioProcedureManager.get().newFioProcedure();
	protected FdbTable table;
	protected FioForm topPanel = new FioForm(new GridBagLayout());
	protected FioForm bottomPanel = new FioForm(new GridBagLayout());
	/**
	 *  Rezervovano
	 */
	protected static final FioDoubleFormatter fdf = new FioDoubleFormatter();
	/**
	 * Rezervovano
	 */
	protected static final FioDateFormatter fDate = new FioDateFormatter(false);

	protected FioDialogTableFrame(String title, String tableName, int width, int height) {
		// false means no OK/Cancel row.
		super(title, width, height, false);
		table = new FdbTable(tableName, procedure);
		pane.add(topPanel, new GridBagConstraints(0, 0, 1, 1, 0., 0., GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		// Only the table row has weight and fills both ways, so it takes all extra space while the
		// panels keep their preferred height.
		pane.add(new FdbScrollPane(table), new GridBagConstraints(0, 1, 1, 1, .1, .1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
		pane.add(bottomPanel, new GridBagConstraints(0, 2, 1, 1, 0., 0., GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	}
	public void refresh(){
		table.fillFromDb();
	}
	public void setVisible(boolean b) {
		if(b)
			refresh();
		super.setVisible(b);
	}
	
	

}
