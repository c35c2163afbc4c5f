// Stand-in for com.borland.dbswing.DBTableModel (dbSwing): the table model over a DataSet's visible columns and rows.
package com.borland.dbswing;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class DBTableModel extends AbstractTableModel {

  private DataSet dataSet;
  /** Columns of the data set that are not hidden, in data set order. */
  private List<Column> columns = new ArrayList<Column>();
  /** Position of each shown column in the data set's column array. */
  private int[] ordinals = new int[0];

  public DBTableModel() {
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  public void setDataSet(DataSet dataSet) {
    this.dataSet = dataSet;
    readColumns();
    fireTableStructureChanged();
  }

  /** Reads the shown columns again; true when they differ from the ones held. */
  boolean readColumns() {
    List<Column> cols = new ArrayList<Column>();
    List<Integer> ords = new ArrayList<Integer>();
    Column[] all = dataSet == null ? null : dataSet.getColumns();
    if (all != null) {
      for (int i = 0; i < all.length; i++) {
        if (!all[i].isHidden()) {
          cols.add(all[i]);
          ords.add(i);
        }
      }
    }
    boolean changed = !cols.equals(columns);
    if (!changed) {
      for (int i = 0; i < ords.size(); i++) if (ords.get(i) != ordinals[i]) changed = true;
    }
    columns = cols;
    ordinals = new int[ords.size()];
    for (int i = 0; i < ordinals.length; i++) ordinals[i] = ords.get(i);
    return changed;
  }

  public Column getColumn(int modelColumn) {
    return columns.get(modelColumn);
  }

  public int getColumnCount() {
    return columns.size();
  }

  public String getColumnName(int modelColumn) {
    return columns.get(modelColumn).getColumnName();
  }

  public int getRowCount() {
    if (dataSet == null || !dataSet.isOpen()) return 0;
    return dataSet.getRowCount();
  }

  public Object getValueAt(int row, int modelColumn) {
    Variant var = getVariantAt(row, modelColumn);
    if (var == null || var.isNull()) return null;
    return var.getAsObject();
  }

  /** The stored value of a cell, or null outside the data. */
  Variant getVariantAt(int row, int modelColumn) {
    if (row < 0 || row >= getRowCount() || modelColumn < 0 || modelColumn >= ordinals.length) return null;
    Variant var = new Variant();
    dataSet.getDisplayVariant(ordinals[modelColumn], row, var);
    return var;
  }

  public boolean isCellEditable(int row, int modelColumn) {
    Column col = columns.get(modelColumn);
    return col.isEditable() && !col.isReadOnly();
  }

  /** Moves to the row and writes the value into its column; text is read through the column's formatter. */
  public void setValueAt(Object value, int row, int modelColumn) {
    if (row < 0 || row >= getRowCount()) return;
    Column col = columns.get(modelColumn);
    Variant var;
    if (value instanceof Variant) {
      var = (Variant) value;
    } else {
      try {
        var = ColumnAwareSupport.parse(col, value == null ? "" : value.toString());
      } catch (Exception e) {
        return; // a text the column cannot take leaves the stored value
      }
    }
    if (dataSet.getRow() != row) dataSet.goToRow(row);
    dataSet.setVariant(col.getColumnName(), var);
    fireTableRowsUpdated(row, row);
  }
}
