// Stands in for Borland DataExpress: com.borland.dx.dataset.DataRow (a detached row with the columns of a dataset).
package com.borland.dx.dataset;

import java.util.ArrayList;

public class DataRow extends ReadWriteRow {
  private final Columns columns = new Columns();
  private final ArrayList<Variant> values = new ArrayList<Variant>();
  private final DataSet dataSet;

  /** A row with all columns of the dataset, all values unassigned null. */
  public DataRow(DataSet dataSet) {
    this.dataSet = dataSet;
    Column[] cols = dataSet.getColumns();
    for (int i = 0; i < cols.length; i++) columns.add(cols[i], null);
    columnsChanged();
  }

  /** A row with only the named columns of the dataset. */
  public DataRow(DataSet dataSet, String[] columnNames) {
    this.dataSet = dataSet;
    for (int i = 0; i < columnNames.length; i++) columns.add(dataSet.getColumn(columnNames[i]), null);
    columnsChanged();
  }

  public DataSet getDataSet() {
    return dataSet;
  }

  Columns columns() {
    return columns;
  }

  Variant cell(int ordinal) {
    return values.get(ordinal);
  }

  void put(int ordinal, Variant value) {
    values.set(ordinal, value);
  }

  void columnsChanged() {
    while (values.size() < columns.size()) values.add(new Variant());
    while (values.size() > columns.size()) values.remove(values.size() - 1);
  }
}
