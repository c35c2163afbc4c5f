// Stands in for Borland DataExpress: com.borland.dx.dataset.ReadWriteRow (typed write access; values are converted to the column's type).
package com.borland.dx.dataset;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Timestamp;

public abstract class ReadWriteRow extends ReadRow {

  /** Stores an already converted value at the ordinal of the current row. */
  abstract void put(int ordinal, Variant value);

  /** Replaces the columns of this row; its values start empty. */
  public void setColumns(Column[] columns) {
    Columns cs = columns();
    cs.clear();
    columnsChanged();
    for (int i = 0; i < columns.length; i++) cs.add(columns[i], null);
    columnsChanged();
  }

  /** Called after the column list changed. */
  void columnsChanged() {
  }

  public void setVariant(String columnName, Variant value) { setVariant(ordinal(columnName), value); }

  public void setVariant(int ordinal, Variant value) {
    put(ordinal, convert(getColumn(ordinal), value));
  }

  /** A copy of value in the column's type; a column without a type takes the value's. */
  static Variant convert(Column col, Variant value) {
    Variant v = new Variant();
    if (value == null || value.isNull()) {
      if (value != null && value.isUnassignedNull()) v.setUnassignedNull();
      else v.setAssignedNull();
    } else {
      if (col.getDataType() <= Variant.ASSIGNED_NULL) col.setDataType(value.getType());
      v.setAsObject(value, col.getDataType());
    }
    return v;
  }

  private void set(String columnName, Variant v) { setVariant(ordinal(columnName), v); }

  public void setAssignedNull(String columnName) { setAssignedNull(ordinal(columnName)); }
  public void setAssignedNull(int ordinal) { Variant v = new Variant(); v.setAssignedNull(); setVariant(ordinal, v); }

  public void setString(String columnName, String value) { Variant v = new Variant(); v.setString(value); set(columnName, v); }
  public void setString(int ordinal, String value) { Variant v = new Variant(); v.setString(value); setVariant(ordinal, v); }
  public void setInt(String columnName, int value) { Variant v = new Variant(); v.setInt(value); set(columnName, v); }
  public void setInt(int ordinal, int value) { Variant v = new Variant(); v.setInt(value); setVariant(ordinal, v); }
  public void setLong(String columnName, long value) { Variant v = new Variant(); v.setLong(value); set(columnName, v); }
  public void setLong(int ordinal, long value) { Variant v = new Variant(); v.setLong(value); setVariant(ordinal, v); }
  public void setShort(String columnName, short value) { Variant v = new Variant(); v.setShort(value); set(columnName, v); }
  public void setByte(String columnName, byte value) { Variant v = new Variant(); v.setByte(value); set(columnName, v); }
  public void setDouble(String columnName, double value) { Variant v = new Variant(); v.setDouble(value); set(columnName, v); }
  public void setDouble(int ordinal, double value) { Variant v = new Variant(); v.setDouble(value); setVariant(ordinal, v); }
  public void setFloat(String columnName, float value) { Variant v = new Variant(); v.setFloat(value); set(columnName, v); }
  public void setBigDecimal(String columnName, BigDecimal value) { Variant v = new Variant(); v.setBigDecimal(value); set(columnName, v); }
  public void setBigDecimal(int ordinal, BigDecimal value) { Variant v = new Variant(); v.setBigDecimal(value); setVariant(ordinal, v); }
  public void setDate(String columnName, Date value) { Variant v = new Variant(); v.setDate(value); set(columnName, v); }
  public void setDate(String columnName, long value) { Variant v = new Variant(); v.setDate(value); set(columnName, v); }
  public void setDate(int ordinal, Date value) { Variant v = new Variant(); v.setDate(value); setVariant(ordinal, v); }
  public void setTimestamp(String columnName, Timestamp value) { Variant v = new Variant(); v.setTimestamp(value); set(columnName, v); }
  public void setTimestamp(String columnName, long value) { Variant v = new Variant(); v.setTimestamp(value); set(columnName, v); }
  public void setTimestamp(int ordinal, Timestamp value) { Variant v = new Variant(); v.setTimestamp(value); setVariant(ordinal, v); }

  /** Stores the object, converted to the column's type. */
  public void setObject(String columnName, Object value) {
    Variant v = new Variant();
    if (value == null) v.setAssignedNull();
    else v.setAsObject(value, Variant.UNASSIGNED_NULL);
    set(columnName, v);
  }

  /** Every value becomes an unassigned null. */
  public void clearValues() {
    for (int i = 0; i < getColumnCount(); i++) put(i, new Variant());
  }

  /** Columns with a default get it, parsed into their type. */
  public void setDefaultValues() {
    for (int i = 0; i < getColumnCount(); i++) {
      Column c = getColumn(i);
      if (c.getDefault() != null) {
        Variant v = new Variant();
        v.setFromString(c.getDataType() <= Variant.ASSIGNED_NULL ? Variant.STRING : c.getDataType(), c.getDefault());
        setVariant(i, v);
      }
    }
  }

  /** Throws if a required column holds null. */
  public void validate() {
    for (int i = 0; i < getColumnCount(); i++) {
      Column c = getColumn(i);
      if (c.isRequired() && isNull(i)) throw new DataSetException("Value required for column " + c.getColumnName());
    }
  }
}
