/*
 * Builds a TableFilter for one column of an FdbTable and installs it on the table with setFilter.
 * showDialog creates the single instance once, and setTable loads the visible columns and
 * preselects one. Selecting a column calls setColumn, which lists that column's distinct formatted
 * values and shows the date or number interval fields according to its data type. The mask, values
 * and interval toggles pick the filter mode, and their listeners deselect the other two whenever
 * one is selected. With none selected, the rows chosen in the list are used. OK calls makeFilter
 * and then clicks cancel, and the clear button removes all of the table's filters.
 */
package com.tordara.swing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.Variant;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbList;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioStandardRenderer;
import com.tordara.util.FFormatter;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** General implementation of filter dialog */
public class TableFilterDialog extends FioDialog
	{
	/** Statická instance */
	private static TableFilterDialog instance;

	/**
	 * Set by setTable. makeFilter, setColumn and the clear button all act on it.
	 */
	private FdbTable table;
	private FdbComboBox columnsCombo;
	/**
	 * Allows multiple selection, so several values can be picked for the default filter mode.
	 */
	private FdbList valuesList;
	private FdbTextField maskField;
	/** Prepinac "maska" */
	private FdbToggleButton maskToggle;
	/** Prepinac "hodnoty" */
	private FdbToggleButton valuesToggle;
	/** Prepinac "interval" */
	private FdbToggleButton intervalToggle;
	/** Negativni filtr */
	private FdbToggleButton notToggle;
	/**
	 * Shared by the date and number intervals, so both setDateIntervalVisible and
	 * setNumberIntervalVisible switch them.
	 */
	private FdbLabel fromLabel, toLabel;
	/**
	 * The number fields sit in the same grid cells as the date fields, and only the pair that
	 * suits the column type is visible. makeFilter uses isVisible to choose which pair to read.
	 */
	private FdbNumberField fromNField, toNField;
	private FdbDateField fromDField, toDField;
	private FdbButton clearButton;
	/**
	 * Holds typed or double-clicked values separated by ",,", the separator makeFilter splits on.
	 */
	private FdbTextArea valuesArea;

	/** Constructor */
	private TableFilterDialog()
		{
		super(res.getString("s3169"), 300, 200, true);
		columnsCombo = new FdbComboBox();
		valuesList = new FdbList(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		maskField = new FdbTextField();
		maskToggle = new FdbToggleButton(res.getString("s3674"));
		valuesToggle = new FdbToggleButton(res.getString("s3171"));
		intervalToggle = new FdbToggleButton(res.getString("s3675"));
		notToggle = new FdbToggleButton(res.getString("s2979"));
		fromLabel = new FdbLabel(res.getString("s1479"));
		toLabel = new FdbLabel(res.getString("s1480"));
		fromNField = new FdbNumberField();
		toNField = new FdbNumberField();
		fromDField = new FdbDateField();
		toDField = new FdbDateField();
		clearButton = new FdbButton(res.getString("sjs721"), res.getString("s6709"), "com/tordara/pictures/delete.png");
		valuesArea = new FdbTextArea();
		// jbInit runs only after every component above exists, because its layout and listeners
		// use them all.
		try { jbInit(); }
		catch (Exception ex) { err.message("Chyba při počáteční inicializaci",ex); }
		}

	/** Initialisation of components.
	 * 
	 * @throws Exception
	 */
	void jbInit() throws Exception
		{
		Insets insets = new Insets(3, 3, 3, 3);

		FioForm upPanel = new FioForm(new GridBagLayout());
		FioForm downPanel = new FioForm(new GridBagLayout());

		TwoPanels tp = new TwoPanels(0, 50, upPanel, downPanel, 5054);

		upPanel.add(new FdbLabel(res.getString("s1887")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets, 0, 0));
		upPanel.add(new FdbScrollPane(valuesList), new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, insets, 0, 0));

		downPanel.add(valuesToggle, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		downPanel.add(notToggle, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		downPanel.add(clearButton, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
		downPanel.add(new FdbScrollPane(valuesArea), new GridBagConstraints(0, 1, 3, 1, 0.1, 0.1, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, insets, 0, 0));

		pane.add(new FdbLabel(res.getString("s3170")), new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
				insets, 0, 0));
		pane.add(columnsCombo, new GridBagConstraints(0, 1, 9, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));
		pane.add(tp, new GridBagConstraints(0, 2, 9, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0,
				0));

		pane.add(maskToggle, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				insets, 0, 0));
		pane.add(maskField, new GridBagConstraints(1, 4, 7, 1, 0.1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));

		pane.add(intervalToggle, new GridBagConstraints(0, 8, 1, 1, 0.1, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 0, 0));
		pane.add(fromLabel,
				new GridBagConstraints(2, 8, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(toLabel, new GridBagConstraints(4, 8, 1, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(fromNField, new GridBagConstraints(3, 8, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 80, 0));
		// Placed in the same cell as fromNField; visibility decides which of the two is seen.
		pane.add(fromDField, new GridBagConstraints(3, 8, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(toNField, new GridBagConstraints(5, 8, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, insets, 80, 0));
		pane.add(toDField, new GridBagConstraints(5, 8, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		SmallIconButton helpSib = new SmallIconButton("com/tordara/pictures/help.png")
			{
			public void click(ActionEvent ae)
				{
				// Each '/' in the help text is turned into a line break for the message dialog.
				FioMessage.showMessageDialog(FioDialog.res.getString("s3394").replace('/','\n'));
				}
			};
		pane.add(helpSib, new GridBagConstraints(8, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		pane.add(okButton, new GridBagConstraints(0, 10, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		pane.add(cancelButton, new GridBagConstraints(1, 10, 5, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

		// Turning mask mode on deselects the interval and values toggles, which fires their
		// listeners as well. The list stays enabled only while neither mask nor interval mode is
		// on.
		maskToggle.addChangeListener(new ChangeListener()
			{
			public void stateChanged(ChangeEvent ce)
				{
				boolean edit = maskToggle.isSelected();
				if (edit && intervalToggle.isSelected())
					intervalToggle.setSelected(false);
				if (edit && valuesToggle.isSelected())
					valuesToggle.setSelected(false);

				valuesList.setEnabled(!edit && !intervalToggle.isSelected());
				maskField.setEditable(edit);
				}
			});

		// Works like the mask listener. It also makes all four interval fields editable only while
		// interval mode is on.
		intervalToggle.addChangeListener(new ChangeListener()
			{
			public void stateChanged(ChangeEvent ce)
				{
				boolean edit = intervalToggle.isSelected();
				if (edit && maskToggle.isSelected())
					maskToggle.setSelected(false);
				if (edit && valuesToggle.isSelected())
					valuesToggle.setSelected(false);

				valuesList.setEnabled(!edit && !maskToggle.isSelected());
				fromNField.setEditable(edit);
				toNField.setEditable(edit);
				fromDField.setEditable(edit);
				toDField.setEditable(edit);
				}
			});

		// In values mode the list is disabled and the values are typed into valuesArea instead.
		// The interval fields get the opposite editable state.
		valuesToggle.addChangeListener(new ChangeListener()
			{
			public void stateChanged(ChangeEvent ce)
				{
				boolean edit = valuesToggle.isSelected();
				if (edit && maskToggle.isSelected())
					maskToggle.setSelected(false);
				if (edit && intervalToggle.isSelected())
					intervalToggle.setSelected(false);

				valuesList.setEnabled(!edit);
				fromNField.setEditable(!edit);
				toNField.setEditable(!edit);
				fromDField.setEditable(!edit);
				toDField.setEditable(!edit);
				valuesArea.setEditable(edit);
				}
			});

		columnsCombo.addItemListener(new ItemListener()
			{
			public void itemStateChanged(ItemEvent e)
				{
				// A selection change also delivers a DESELECTED event for the old item, which is
				// ignored so the values are reloaded only once, for the new column.
				if (e.getStateChange() == ItemEvent.DESELECTED) return;

				setColumn((ColItem) e.getItem());
				}
			});

		clearButton.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				valuesArea.setText("");
				// Clears the typed values and every filter on the table, then refreshes the filter
				// count shown in the tooltip.
				table.clearFilters();
				clearButton.setToolTipText(res.getString("s6709") + " (" + table.getFilterCount() + ")");
				}
			});

		okButton.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				makeFilter();
				// Cancel is clicked even when makeFilter returned early without installing a
				// filter.
				cancelButton.doClick();
				}
			});

		valuesList.addMouseListener(new MouseAdapter()
			{
			public void mouseClicked(MouseEvent me)
				{
				// Double-clicking is ignored in values mode, when the list is disabled.
				if (valuesToggle.isSelected()) return;
				if (me.getClickCount() > 1)
					{
					// The first value is placed as is and later ones are appended after ",,". For
					// example, picking A and then B gives "A,,B", which makeFilter splits back
					// into A and B.
					if (valuesArea.isEmpty())
						valuesArea.setText(valuesList.getSelectedValue().toString());
					else valuesArea.setText(valuesArea.getText() + ",," + valuesList.getSelectedValue());
					}
				}
			});

		FioStandardRenderer fsr = new FioStandardRenderer(null);
		columnsCombo.setRenderer(fsr);
		valuesList.setCellRenderer(fsr);

		valuesArea.setToolTipText(res.getString("s6779"));
		valuesArea.setEditable(false);
		valuesToggle.setToolTipText(res.getString("s6779"));
		notToggle.setToolTipText(res.getString("s5478"));
		maskField.setEditable(false);
		fromNField.setEditable(false);
		toNField.setEditable(false);
		fromDField.setEditable(false);
		toDField.setEditable(false);
		}

	/** Static interface to show dialog */
	public static void showDialog(FdbTable table, String columnName)
		{
		if (instance == null) instance = new TableFilterDialog();

		instance.setTable(table, columnName);
		instance.setVisible(true);
		}

	/** Vytvořit filtr z parametru */
	private void makeFilter()
		{
		TableFilter tableFilter;

		// Relies on a column being selected in the combo.
		Column column = ((ColItem) columnsCombo.getSelectedItem()).column;
		if (maskToggle.isSelected()) // maska
			{
			// The mask text goes through FFormatter.parseMask before TableFilter compiles it as a
			// regular expression.
			tableFilter = new TableFilter(column.getColumnName(), FFormatter.parseMask(maskField.getText()), notToggle.isSelected());
			}
		else if (valuesToggle.isSelected()) // hodnoty
			{
			// For example, "10,,20" gives ["10","20"]. TableFilter compares these strings with
			// each cell's formatted text.
			String values[] = valuesArea.getText().split(",,");
			tableFilter = new TableFilter(column.getColumnName(), values, notToggle.isSelected());
			}
		else if (intervalToggle.isSelected()) // interval
			{
			try
				{
				Variant from = new Variant();
				// A visible number field means a numeric column, read as a double. Otherwise the
				// date field is read. A FormatException from the fields shows a bad-date error and
				// installs no filter.
				if (fromNField.isVisible()) from.setDouble(fromNField.getNumber());
				else from.setDate(fromDField.getDate());
				Variant to = new Variant();
				if (toNField.isVisible()) to.setDouble(toNField.getNumber());
				else to.setDate(toDField.getDate());

				tableFilter = new TableFilter(column.getColumnName(), from, to, notToggle.isSelected());
				}
			catch (FormatException fe)
				{
				FioMessage.showErrorDialog(this, ErrHandler.MES_BAD_DATE);
				return;
				}
			}
		else // jednoduche
			{
			Object vals[] = valuesList.getSelectedValues();
			// Nothing selected in the list means no filter is set.
			if (vals.length == 0) return;

			String values[] = new String[vals.length];
			for (int i = 0; i < vals.length; i++)
				{
				// The list items hold the formatted cell text, which is the form TableFilter.isOk
				// compares values against.
				values[i] = ((ValItem) vals[i]).toString();
				}

			tableFilter = new TableFilter(column.getColumnName(), values, notToggle.isSelected());
			}
		table.setFilter(tableFilter);
		}

	/** Nastavit tabulku a vybrany sloupec */
	private void setTable(FdbTable table, String columnName)
		{
		this.table = table;
		// The tooltip shows how many filters the table currently has.
		clearButton.setToolTipText(res.getString("s6709") + " (" + table.getFilterCount() + ")");
		if (table.getToolTipText() != null && table.getToolTipText().length() != 0)
			setTitle(res.getString("s3169") + " : " + table.getToolTipText());
		else setTitle(res.getString("s3169"));

		Column[] columns = table.getProcedure().getColumns();

		columnsCombo.removeAllItems();

		ColItem selItem = null;
		for (int i = 0, n = columns.length; i < n; i++)
			{
			Column col = columns[i];
			ColItem colItem = new ColItem(col);

			// The requested column is matched by exact column name.
			if (col.getColumnName().equals(columnName)) selItem = colItem;

			// Hidden columns are skipped. Columns of every data type are offered, since a filter
			// does not need numbers.
			if (!col.isHidden()) columnsCombo.addItem(colItem);
			}
		if (selItem != null) columnsCombo.setSelectedItem(selItem);
		}

	/** Nastavit sloupec pro filter */
	private void setColumn(ColItem column)
		{
		Vector<ValItem> values = new Vector<ValItem>();
		
		// If the procedure is not loaded, the list and the interval controls keep their previous
		// state.
		if(!table.getProcedure().isLoaded()) return;
		
		// A cloned view is walked with goToRow so that the table's own current row does not move.
		// It is closed once the loop ends.
		DataSetView dsw = table.getProcedure().getDataSet().cloneDataSetView();
		for (int i = 0, n = dsw.rowCount(); i < n; i++)
			{
			dsw.goToRow(i);
			String value = dsw.format(column.column.getColumnName());
			ValItem item = new ValItem(value);
			// contains uses ValItem.equals, so each formatted text is listed once, in order of
			// first appearance. For example, rows A, B, A list as A, B.
			if (item != null && !values.contains(item)) values.addElement(item);
			}
		dsw.close();
		valuesList.setListData(values);

		int dataType = column.column.getDataType();
		// Both interval groups are hidden first and then at most one is shown. Date and timestamp
		// columns show the date fields, strings show neither and switch interval mode off, and all
		// other types show the number fields.
		setDateIntervalVisible(false);
		setNumberIntervalVisible(false);
		switch (dataType)
			{
			case Variant.TIMESTAMP:
			case Variant.DATE:
				setDateIntervalVisible(true);
				break;
			case Variant.STRING:
				intervalToggle.setSelected(false);
				break;
			default:
				setNumberIntervalVisible(true);
				break;
			}
		}	
		
	/** Vycistit dialog */
	public void clear() { } 
	
	/** Nastavit interval pro datum viditelny */
	private void setDateIntervalVisible(boolean visible)
		{
		fromLabel.setVisible(visible);
		toLabel.setVisible(visible);
		fromDField.setVisible(visible);
		toDField.setVisible(visible);
		intervalToggle.setVisible(visible);
		}

	/** Nastavit interval pro cislo viditelny */
	private void setNumberIntervalVisible(boolean visible)
		{
		fromLabel.setVisible(visible);
		toLabel.setVisible(visible);
		fromNField.setVisible(visible);
		toNField.setVisible(visible);
		intervalToggle.setVisible(visible);
		}

	/** Wrapper za column */
	private static class ColItem
		{
		Column column;

		public ColItem(Column column)
			{
			this.column = column;
			}

		public String toString()
			{
			return column.getCaption();
			}
		}
	
	/** Wrapper za string */
	private static class ValItem
		{
		String value;

		public ValItem(String value)
			{
			this.value = value;
			}

		public String toString()
			{
			return value;
			}
		
		/**
		 * Two items are equal when their text is equal, and an item whose text is null equals
		 * nothing.
		 */
		public boolean equals(Object o)
			{
			if(value == null || o == null) return false;
			return ((ValItem)o).value.equals(this.value);			
			}
		}	
	}
