// Stands in for Borland DataExpress: com.borland.dx.dataset.ColumnAware (a component bound to a column of a dataset).
package com.borland.dx.dataset;

public interface ColumnAware {
  void setDataSet(DataSet dataSet);
  DataSet getDataSet();
  void setColumnName(String columnName);
  String getColumnName();
}
