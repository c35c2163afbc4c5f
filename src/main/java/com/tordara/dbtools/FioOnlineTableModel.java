/*
 * Keeps the rows returned by a refresh procedure as a Swing table model, merging each refresh into
 * the rows already held. refresh runs the procedure, builds the visible column list on the first
 * call, then for every result row finds or inserts the model row matching its key, converts each
 * value by its column's data type, lets an optional RowRefreshFilter delete or keep it, re-sorts
 * and fires a table event. rows and keys are parallel vectors in model order, while indexes maps
 * view rows to model rows for getValueAt and the key lookups. clear and empty drop the data but
 * keep the columns.
 */
package com.tordara.dbtools;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;
import com.tordara.swing.renderer.FioTableSorter;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class FioOnlineTableModel extends AbstractTableModel {

	/**
	 * Visible columns only; the hidden key column and any column already hidden by the procedure
	 * are left out, so indexes here differ from the procedure's column indexes.
	 */
	private Vector<Column> columns = null;

	/**
	 * One Vector per model row, in the order of columns; an entry is null between findRowByKey
	 * inserting a placeholder and refresh storing the built row.
	 */
	private Vector<Vector> rows = null;
	/**
	 * Key of each row at the same position as in rows, kept in descending order by findRowByKey;
	 * only filled when a key column was found.
	 */
	private Vector<String> keys = null;

	private FioProcedure refreshProcedure = null;
	private FioProcedure clearProcedure = null;

	public final static String DEFAULT_KEY_COLUMN = "KLIC";

	private String keyColumnName;
	/**
	 * Index of the key column in the procedure's column array, not in columns, as used with
	 * refreshProcedure.getValue; -1 when no caption matches keyColumnName.
	 */
	private int keyColumnIndex = -1;

	/**
	 * -1 means unsorted; set by sortByColumn.
	 */
	private int sortedColumn = -1;
	private boolean isSortedColumnAscent = true;

  public int getRowCount() {
		if (rows == null)
			return 0;
    return rows.size();
  }

	public int getColumnCount() {
		if (columns == null)
			return 0;
		return columns.size();
	}

	public String getColumnDbName(int col) {
		return columns.get(col).getColumnName();
	}

	/**
	 * Matches the database column name, not the caption; returns -1 when nothing matches or while
	 * columns is still null, since the resulting NullPointerException is caught.
	 */
	public int getColumnIndex (String columnName) {
		int col = -1;
		try {
			for (int i = 0; i < columns.size(); i++) {
				if ( getColumnDbName(i).equals(columnName) ) {
					return i;
				}
			}
		} catch (NullPointerException e) {
		}
		return col;
  }

  public Object getValueAt(int row, int col) {
		int rowIndex = row;
		// row is a view row; once indexes exists it is mapped to the model position first.
		if (indexes != null) rowIndex = indexes[row];

		if (rows == null) return null;
		Vector v = rows.get(rowIndex);
		if (v == null) return null;

		return v.get(col);
  }

	public Object getValueAt(int row, String columnName) {
		int col = getColumnIndex(columnName);
		if ( col >= 0 )	return getValueAt(row, col);
		return null;
	}

	public String getColumnName(int col) {
		return columns.get(col).getCaption();
  }

  /**
   * Takes the class of the first non-null value in the column, so the reported class can change
   * between refreshes; String when the column holds no values.
   */
  public Class getColumnClass(int c) {
    for(int i = 0; i < this.getRowCount(); i++) {
      Object o = getValueAt(i, c);
      if(o != null) {
				return o.getClass();
      }
    }
    return String.class;
  }

	public FioOnlineTableModel(FioProcedure refreshProcedure, FioProcedure clearProcedure, String keyColumnName ) {
		setProcedures(refreshProcedure, clearProcedure);
		this.keyColumnName = keyColumnName;
	}

	public FioOnlineTableModel(FioProcedure procedure) {
		this(procedure, null, DEFAULT_KEY_COLUMN);
	}

	public FioOnlineTableModel(FioProcedure refreshProcedure, String keyColumnName) {
		this(refreshProcedure, null, keyColumnName);
	}

	public FioOnlineTableModel(FioProcedure refreshProcedure, FioProcedure clearProcedure) {
		this(refreshProcedure, clearProcedure, DEFAULT_KEY_COLUMN);
	}

	/**
	 * refreshProcedure must be non-null, as it is called at once; clearProcedure may be null, in
	 * which case clear only drops the data.
	 */
	public void setProcedures(FioProcedure refreshProcedure, FioProcedure clearProcedure) {
		this.refreshProcedure = refreshProcedure;
		refreshProcedure.setCursorChangeEnabled(false);
		this.clearProcedure = clearProcedure;
	}

	/**
	 * The last column whose caption equals keyColumnName becomes the key column and is hidden,
	 * then only columns that are not hidden are kept; the structure event makes views rebuild
	 * their columns.
	 */
	private void setColumns() {
		Vector<Column> validCols = new Vector<Column>();
		Column[] cols = refreshProcedure.getColumns();
		keyColumnIndex = -1;
		for (int i = 0; i < cols.length; i++) {
			Column col = cols[i];
			if (col.getCaption().equals(keyColumnName)) {
				keyColumnIndex =i;
				col.setHidden(true);
			}
      if(!col.isHidden())
      	validCols.add(col);
    }

		columns = validCols;

    fireTableStructureChanged();
	}

	/**
	 * Vymaze data v tabulce, pri doRefresh vola fireTableDataChanged
	 * @param doRefresh
	 */
	public synchronized void clear(boolean doRefresh) {
		rows = null;
		keys = null;

		// The clear procedure runs only when its query is not the PROCEDURE_NO_SETTED marker, and
		// the call blocks until its dataset is open.
		if (clearProcedure != null) {
			if ( !clearProcedure.query().equals(FioProcedureImpl.PROCEDURE_NO_SETTED)  ) {
				clearProcedure.execute();
				clearProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
			}
		}

		if (doRefresh) fireTableDataChanged();
	}

	/**
	 * Vymaze data v tabulce
	 */
	public void clear () {
		clear (true);
	}

	/**
	 * Deletes all rows (but KEEPS columns)
	 */
	public synchronized void empty() {
		// Unlike clear, runs no clear procedure and fires no event, so a view keeps showing old
		// rows until the next event.
		rows = null;
		keys = null;
	}

	/**
	 * Reserves a null row at rowIndex, plus its key when keys are kept; indexes is dropped because
	 * the old view mapping no longer lines up with the model.
	 */
	private void insertEmptyRow(int rowIndex, String keyValue) {
		if (keyColumnIndex >= 0) {
			keys.add(rowIndex, keyValue);
		}
		rows.add(rowIndex, null);
		indexes = null;
	}

	/**
	 * Scans keys from the top and inserts the new key before the first smaller one, keeping them
	 * descending: with keys C and A, key B passes C at 0 and meets A < B at 1, so B is inserted at
	 * 1. Without a key column, or when every key is larger, a new row is appended at the end.
	 */
	private int findRowByKey(String keyValue) {

		if (keyColumnIndex >= 0) {
			for ( int i =0; i < keys.size(); i++ ) {
				int cmp = keys.get(i).compareTo(keyValue);
				if ( cmp == 0) {
					return i;
				} else if ( cmp < 0)	{
					insertEmptyRow(i, keyValue);
					return i;
				}
			}
		}

		int i = rows.size();
		insertEmptyRow(i, keyValue);
		return i;
	}

	private void deleteRow (int rowIndex) {
		if (keyColumnIndex >= 0) {
			keys.remove(rowIndex);
		}
		rows.remove(rowIndex);
	}



	/**
	 * Metoda na automaticke obnoveni vsech radku
	 */
	public synchronized void refresh() {
		// doAllTable chooses a full fireTableDataChanged over a ranged event; min and
		// maxRowUpdated collect the model range of rows that were stored.
		boolean doAllTable = false;
		int minRowUpdated = -1;
		int maxRowUpdated = -1;

		refreshProcedure.execute();
		refreshProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

		if (columns == null) {
			setColumns();
			doAllTable = true;
		}

		// Without a key column rows cannot be matched, so the data is dropped (running the clear
		// procedure, with no event) and each refresh appends the result rows anew.
		if (keyColumnIndex < 0) {
			clear(false);
			doAllTable = true;
		}

		if (rows == null) {
			rows = new Vector<Vector>();
		}

		if (keys == null) {
			keys = new Vector<String>();
		}

		// setAllTable(true) forces a full data-changed event on each refresh.
		if (allTable) {
			doAllTable = true;
		}

		// Row count before merging; growth later forces a full event, since the ranged event
		// covers updates only.
		int rowCountBefore = rows.size();

		synchronized (rows)	{
			for (int i = 0; i < refreshProcedure.rowCount(); i++) {
				refreshProcedure.goToRow(i);
				String keyValue;
				if (keyColumnIndex >= 0) {
					keyValue = refreshProcedure.getValue(keyColumnIndex);
				} else {
					keyValue = null;
				}
				int rowIndex = findRowByKey(keyValue);
				Vector<Object> newRow = new Vector<Object>();
				for (int j = 0; j < columns.size(); j++) {
					Object val = null;
					Column col = columns.get(j);
					String colname = col.getColumnName();
					int dataType = col.getDataType();
					if(dataType == Variant.BIGDECIMAL)// kdyz je bigdecimal - nastav BigDecimal
						val = refreshProcedure.getBigDecimal(colname);
					else if(dataType == Variant.LONG)// kdyz je long - nastav Long
						val = new Long(refreshProcedure.getLong(colname));
					else if(dataType == Variant.INT)// kdyz je int - nastav integer
						val = new Integer(refreshProcedure.getInt(colname));
					else if(dataType == Variant.BOOLEAN)// kdyz je boolean - nastav boolean
						val = new Boolean(refreshProcedure.getBoolean(colname));
					else if(dataType == Variant.BYTE)// kdyz je byte - nastav byte
						val = new Byte(refreshProcedure.getByte(colname));
					else if(dataType == Variant.SHORT)// kdyz je short - nastav Short
						val = new Short(refreshProcedure.getShort(colname));
					else if(dataType == Variant.DOUBLE)// kdyz je double - nastav double
						val = new Double(refreshProcedure.getDouble(colname));
					else if(dataType == Variant.FLOAT)// kdyz je float - nastav float
						val = new Float(refreshProcedure.getFloat(colname));
					else if(dataType == Variant.DATE)// kdyz je date - nastav new Date
					{
						// Date, time and timestamp values are cloned so the stored row holds its
						// own instance; null stays null.
						Date d = refreshProcedure.getDate(colname);
						if (d != null) {
							val = d.clone();
						}
					}
					else if(dataType == Variant.TIMESTAMP)// kdyz je timestamp - nastav new Timestamp
					{
						Timestamp d = refreshProcedure.getTimestamp(colname);
						if (d != null) {
							val = d.clone();
						}
					}
					else if(dataType == Variant.TIME)// kdyz je time - nastav new Time
					{
						Time d = refreshProcedure.getTime(colname);
						if (d != null) {
							val = d.clone();
						}
					}
					else if(dataType == Variant.STRING)// kdyz je string - nastav String
						val = refreshProcedure.getString(colname);
					else if(dataType == Variant.OBJECT)   // kdyz je object - nastav Object
						val = refreshProcedure.getObject(colname);
					else // v ostatnich pripadech - nastav hodnotu z getValue
						val = refreshProcedure.getValue(colname);

					newRow.add(j, val);
				}

				int rowAction;

				// With no filter every row is kept; a filter returns -1 to delete the row, 0 or 1
				// to store it.
				if (filter == null) {
					rowAction = 0;
				} else {
					rowAction = filter.filterRow(columns, newRow);
				}

				// -1 radek smazat, 0 a 1 radek aktualizovat
				switch (rowAction) {
					case -1:
						// Deleting shifts the later model rows, so the view mapping is dropped and
						// a full event replaces the ranged one.
						deleteRow(rowIndex);
						indexes  = null;
						doAllTable = true;
						break;
					case 0:
					case 1:
						rows.set(rowIndex, newRow);
						if (minRowUpdated < 0) {
							minRowUpdated = rowIndex;
						} else if (rowIndex < minRowUpdated) {
							minRowUpdated = rowIndex;
						}

						if (maxRowUpdated < 0) {
							maxRowUpdated = rowIndex;
						} else if (rowIndex > maxRowUpdated) {
							maxRowUpdated = rowIndex;
						}

						break;
				}

			}	// for i

			// Table events are fired when the procedure returned at least one row or the whole
			// table was rebuilt.
			if (refreshProcedure.rowCount() > 0 || doAllTable) {

				if (rows.size() > rowCountBefore) {
					doAllTable = true;
				}

				// A performed sort reorders the view, so it also forces the full event.
				if (sortData()) {
					doAllTable = true;
				}

				if (doAllTable) {
					fireTableDataChanged();
				} else {
					// Reached only when rows were updated in place with no growth or sort; e.g.
					// rows 2 and 5 stored gives fireTableRowsUpdated(2, 5), which also covers rows
					// 3 and 4.
					if (minRowUpdated >= 0 && maxRowUpdated >= 0) {
						fireTableRowsUpdated(minRowUpdated, maxRowUpdated);
					}
				}
			}
		}// synchronized
	}

	private boolean allTable = false;

	public void setAllTable(boolean allTable) {
		this.allTable = allTable;
	}

	/**
	 * Nastavi pouzity tabulkovy tridic
	 */
	public void setSorter (FioTableSorter sorter) {
		this.sorter = sorter;
	}

	FioTableSorter sorter;

	/**
	 * Creates a default sorter on first use; returns false without sorting when no column is set
	 * or sortedColumn is out of range, e.g. an index set before the columns were loaded.
	 */
	private boolean sortData ()	{
		if (sorter == null)	sorter = new FioTableSorter(this);

		if (sortedColumn < 0 || sortedColumn >= getColumnCount()) return false;
		sorter.quicksort(sortedColumn, isSortedColumnAscent);

		return true;
	}

	public int getSortedColumnIndex() {
		return sortedColumn;
	}

	public boolean isSortedColumnAscent() {
		return isSortedColumnAscent;
	}

	int[] indexes;

	/**
	 * Returns the cached view-to-model mapping while its length still equals the row count;
	 * otherwise builds the identity mapping, e.g. 3 rows give 0, 1, 2.
	 */
	public int[] getIndexes() {
		int n = getRowCount();

		if (indexes != null && indexes.length == n) return indexes;

		indexes = new int[n];

		for (int i=0; i<n; i++)
			indexes[i] = i;

		return indexes;
	}

	/**
	 * Remembers column and direction even when sorting is not possible yet, so a later refresh
	 * sorts by them; fires an event only when sortData sorted.
	 */
	public void sortByColumn (int column, boolean isAscent) {
		sortedColumn = column;
		isSortedColumnAscent = isAscent;
		if (sortData()) {
			fireTableDataChanged();
		}
	}

	private RowRefreshFilter filter = null;

	public Vector<Column> getColumns() {
		return columns;
	}

	/**
	 * Maps a view row through indexes and returns that row's key; null without a key column, for a
	 * negative row or before the first refresh.
	 */
	public String getKeyColumnValue(int row) {
		if (keyColumnIndex < 0) return null;
		if (row < 0) return null;
		if (keys == null) return null;

		int rowIndex = row;
		if (indexes != null) rowIndex = indexes[row];

		return keys.get(rowIndex);
	}

	/**
	 * Inverse of getKeyColumnValue: returns the view row whose key equals key, or -1 when none
	 * matches or no keys are held.
	 */
	public int getRowIndexByKey(String key) {
		if (keys == null) return -1;
		if (key == null) return -1;

		for (int row=0; row<keys.size(); row++) {
			int rowIndex = row;
			if (indexes != null) rowIndex = indexes[row];

			if (0 == keys.get(rowIndex).compareTo(key)) {
				return row;
			}
		}

		return -1;
	}

	public void setRowRefreshFilter (RowRefreshFilter f) {
		filter = f;
	}
}
