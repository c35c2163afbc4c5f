// Stand-in for com.borland.dbswing.ColumnAwareSupport (dbSwing): ties a component to one column of a DataSet's current row.
package com.borland.dbswing;

import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.NavigationEvent;
import com.borland.dx.dataset.NavigationListener;
import com.borland.dx.dataset.Variant;
import com.borland.dx.text.VariantFormatter;

/** Keeps a DataSet and a column name, tells its owner when the current row changes, and reads and writes the column. */
class ColumnAwareSupport implements NavigationListener, DataChangeListener, AccessListener {

  private final Runnable onChange;
  private DataSet dataSet;
  private String columnName;

  ColumnAwareSupport(Runnable onChange) {
    this.onChange = onChange;
  }

  DataSet getDataSet() { return dataSet; }

  String getColumnName() { return columnName; }

  void setDataSet(DataSet dataSet) {
    if (this.dataSet == dataSet) return;
    if (this.dataSet != null) {
      this.dataSet.removeNavigationListener(this);
      this.dataSet.removeDataChangeListener(this);
      this.dataSet.removeAccessListener(this);
    }
    this.dataSet = dataSet;
    if (dataSet != null) {
      dataSet.addNavigationListener(this);
      dataSet.addDataChangeListener(this);
      dataSet.addAccessListener(this);
    }
    changed();
  }

  void setColumnName(String columnName) {
    this.columnName = columnName;
    changed();
  }

  /** The bound column, or null while the binding is incomplete. */
  Column getColumn() {
    if (dataSet == null || columnName == null) return null;
    return dataSet.hasColumn(columnName);
  }

  /** Opens the data set if it is not open yet. */
  void lazyOpen() {
    if (dataSet != null && !dataSet.isOpen()) dataSet.open();
  }

  /** True when the data set is open and has the bound column. */
  boolean isValidDataSetState() {
    return getColumn() != null && dataSet.isOpen();
  }

  boolean isBound() {
    return getColumn() != null && dataSet.isOpen() && dataSet.getRowCount() > 0;
  }

  /** Value of the bound column in the current row, or null. */
  Variant getValue() {
    if (!isBound()) return null;
    Variant var = new Variant();
    dataSet.getVariant(columnName, var);
    return var;
  }

  /** Text of the bound column in the current row, through the column's formatter. */
  String getText() {
    Variant var = getValue();
    return var == null ? "" : format(getColumn(), var);
  }

  static String format(Column column, Variant var) {
    if (var == null || var.isNull()) return "";
    VariantFormatter vf = column == null ? null : column.getFormatter();
    if (vf != null) {
      String s = vf.format(var);
      return s == null ? "" : s;
    }
    Object o = var.getDisplayValue();
    return o == null ? "" : o.toString();
  }

  /** Parses text the way the column shows it. Empty text is an assigned null. */
  static Variant parse(Column column, String text) throws Exception {
    Variant var = new Variant();
    if (text == null || text.length() == 0) {
      var.setAssignedNull();
    } else if (column.getFormatter() != null) {
      column.getFormatter().parse(text, var);
    } else {
      var.setFromString(column.getDataType(), text);
    }
    return var;
  }

  /** Writes text into the bound column of the current row when it differs from what is there. */
  void setText(String text) throws Exception {
    if (!isBound()) return;
    if (text == null) text = "";
    if (text.equals(getText())) return;
    dataSet.setVariant(columnName, parse(getColumn(), text));
  }

  /** Writes a plain value into the bound column of the current row. */
  void setObject(Object value) throws Exception {
    if (!isBound()) return;
    if (value instanceof Variant) dataSet.setVariant(columnName, (Variant) value);
    else setText(value == null ? "" : value.toString());
  }

  private void changed() {
    onChange.run();
  }

  public void navigated(NavigationEvent event) { changed(); }

  public void dataChanged(DataChangeEvent event) { changed(); }

  public void postRow(DataChangeEvent event) throws Exception { }

  public void accessChange(AccessEvent event) { changed(); }
}
