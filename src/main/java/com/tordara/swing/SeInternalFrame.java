/*
 * An internal frame of type SE whose setTable builds the whole content around the given table. It
 * gives the table the frame title as its tooltip when it has none, creates empty top and bottom
 * panels, places the table in a scroll pane in the centre of a BorderLayout, and attaches a new
 * SeProcedure to the table.
 */
package com.tordara.swing;

import com.tordara.dbtools.SeProcedure;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

public class SeInternalFrame extends FioInternalFrame {

	protected SeProcedure procedure;

	public SeInternalFrame(String title, String text) {
		super(title, text, FrameType.SE);
		setIcon("com/tordara/pictures/se.png");
	}

	@Override
	protected void setTable(FdbTable table) {

		String tooltip = table.getToolTipText();

		if (tooltip == null || tooltip.length() == 0) {
			table.setToolTipText(getTitle());
		}

		topPanel = new FioForm();
		topPanel.setLayout(new GridBagLayout());
		bottomPanel = new FioForm();
		bottomPanel.setLayout(new GridBagLayout());

		scroll = new FdbScrollPane(table);
		this.table = table;

		pane.setLayout(new BorderLayout());
		pane.add(topPanel, BorderLayout.NORTH);
		pane.add(bottomPanel, BorderLayout.SOUTH);
		pane.add(scroll);

		// Each call creates a fresh procedure and replaces the one held in the procedure field.
		procedure = new SeProcedure();
		table.setProcedure(procedure);

		menuForm = 8;
	}
}
