/*
 * Shows one reused dialog that applies a chosen function to a numeric column of an FdbTable's
 * procedure and displays the number it returns. showDialog builds the single instance on first use
 * and then calls setTable, which refills the column combo for the given table and preselects the
 * requested column before the dialog is made visible. Pressing OK runs count, which passes the
 * selected column's name and the selected Func id to the procedure's count method and writes the
 * result into a read-only number field. count works on whichever table the last showDialog call
 * set.
 */
package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.renderer.FioStandardRenderer;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Dialog pro statistiku sloupcu v tabulce */
public class TableCountDialog extends FioDialog
	{
	/** Statická instance */
	private static TableCountDialog instance;

	/**
	 * Set only by setTable, and count reads its procedure, so showDialog must run before OK can be
	 * used.
	 */
	private FdbTable table;
	private FdbComboBox columnsCombo = new FdbComboBox();
	private FdbComboBox funcCombo = new FdbComboBox();
	private FdbNumberField resultField = new FdbNumberField(true);

	/** Constructor */
	private TableCountDialog()
		{
		super(res.getString("s4211"), 300, 200, true);
		try { jbInit(); }
		catch (Exception ex) { err.message("Chyba při počáteční inicializaci",ex); }
		}

	/** 
	 * Initialization of components.
	 * 
	 * @throws Exception
	 */
	void jbInit() throws Exception
		{
		// Each Func pairs a resource key for its label with the id handed unchanged to the
		// procedure's count. The array order is the order the combo shows.
		funcCombo.setItems(new Object[]{new Func("s2320",3),
		                               new Func("s4213", 5),
		                               new Func("s4221", 8),
		                               new Func("s4222", 9),
		                               new Func("s4214", 0),
		                               new Func("s4215", 1),
		                               new Func("s4216", 2),
		                               new Func("s4218", 6),
		                               new Func("s4217", 7)
		                                });
		FioStandardRenderer fsr = new FioStandardRenderer(null);
		columnsCombo.setRenderer(fsr);
		funcCombo.setRenderer(fsr);
		
		// OK only computes the result into resultField; this listener does not hide the dialog.
		okButton.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e) { count(); }
			});
		
		resultField.setEditable(false);
		
		Insets insets = new Insets(3,3,3,3);
		pane.add(new FdbLabel(res.getString("s3170")),
			new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(new FdbLabel(res.getString("s1481")),
			new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(new FdbLabel(res.getString("s4212")),
			new GridBagConstraints(0,2,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
		pane.add(columnsCombo,
			new GridBagConstraints(1,0,3,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		pane.add(funcCombo,
			new GridBagConstraints(1,1,3,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		pane.add(resultField,
			new GridBagConstraints(1,2,3,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
		}

	/** Static interface to show dialog */
	public static void showDialog(FdbTable table, String columnName)
		{
		// Built once and reused, so each later call only re-targets the existing dialog via
		// setTable.
		if (instance == null) instance = new TableCountDialog();

		instance.setTable(table, columnName);
		instance.setVisible(true);
		}

	/** Pocitat */
	private void count()
		{
		ColItem colItem = (ColItem) columnsCombo.getSelectedItem();
		// The combo is empty when the table has no visible numeric columns, and then nothing is
		// computed.
		if (colItem == null) return;
		Column column = colItem.column;
		
		resultField.setNumber(table.getProcedure().count(column.getColumnName(),((Func) funcCombo.getSelectedItem()).id));
		}

	/** Nastavit tabulku a vybrany sloupec */
	private void setTable(FdbTable table, String columnName)
		{
		// Resets the result so a number computed for a previous table is not shown.
		resultField.setNumber(0.0);
		
		this.table = table;
		if (table.getToolTipText() != null && table.getToolTipText().length() != 0)
			setTitle(res.getString("s4211")+" : "+table.getToolTipText());
		else
			setTitle(res.getString("s4211"));
		
		Column[] columns = table.getProcedure().getColumns();
		
		columnsCombo.removeAllItems();
		
		ColItem selItem = null;
		for (int i = 0, n = columns.length; i < n; i++)
			{
			Column col = columns[i];
			ColItem colItem = new ColItem(col);
			
			// The requested column is matched by exact, case-sensitive column name.
			if (col.getColumnName().equals(columnName)) selItem = colItem;
			
			// Only columns that are visible and numerical are offered, because count takes a
			// numeric column.
			if (!col.isHidden() && FioColumn.isNumerical(col)) columnsCombo.addItem(colItem);
			}
		if (selItem != null) columnsCombo.setSelectedItem(selItem);
		}

	/** Vycistit dialog */
	public void clear() { }

	/** Wrapper za column */
	private static class ColItem
		{
		Column column;
		public ColItem(Column column) { this.column = column; }
		/**
		 * The combo shows the column caption, not its internal name.
		 */
		public String toString() { return column.getCaption(); }
		}
	
	/** Hodnota funkce */
	private static class Func
		{
		int id;
		String name;
		/**
		 * The label is resolved from resources once, when the Func is constructed.
		 */
		public Func(String name, int id) { this.id = id; this.name = res.getString(name); }
		public String toString() { return name; }
		}
	}
