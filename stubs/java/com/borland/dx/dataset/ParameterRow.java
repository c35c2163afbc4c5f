// Stands in for Borland DataExpress: com.borland.dx.dataset.ParameterRow (named parameters of a query or procedure).
package com.borland.dx.dataset;

import java.util.ArrayList;

public class ParameterRow extends ReadWriteRow {
  private final Columns columns = new Columns();
  private final ArrayList<Variant> values = new ArrayList<Variant>();

  public ParameterRow() {
  }

  /** Adds the column; one of the same name is replaced in place and its value cleared. */
  public void addColumn(Column column) {
    int i = columns.find(column.getColumnName());
    if (i >= 0) {
      columns.list.set(i, column);
      columns.reindex(null);
      values.set(i, new Variant());
      return;
    }
    columns.add(column, null);
    columnsChanged();
  }

  /** Replaces the columns; a name given twice is kept once, as addColumn keeps it. */
  public void setColumns(Column[] columns) {
    super.setColumns(new Column[0]);
    for (int i = 0; i < columns.length; i++) addColumn(columns[i]);
  }

  public void addColumn(String columnName, int dataType) {
    addColumn(new Column(columnName, columnName, dataType));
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

  /** New columns start with their default value, if they have one. */
  void columnsChanged() {
    while (values.size() > columns.size()) values.remove(values.size() - 1);
    while (values.size() < columns.size()) {
      values.add(new Variant());
      Column c = columns.get(values.size() - 1);
      if (c.getDefault() != null) {
        Variant v = new Variant();
        v.setFromString(c.getDataType() <= Variant.ASSIGNED_NULL ? Variant.STRING : c.getDataType(), c.getDefault());
        setVariant(values.size() - 1, v);
      }
    }
  }
}
