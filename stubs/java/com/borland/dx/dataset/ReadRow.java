// Stands in for Borland DataExpress: com.borland.dx.dataset.ReadRow (typed read access to the values of one row).
package com.borland.dx.dataset;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public abstract class ReadRow {
  private static final Variant NONE = new Variant();

  /** The columns of this row. */
  abstract Columns columns();

  /** The value at the ordinal in the current row; never null. */
  abstract Variant cell(int ordinal);

  int ordinal(String columnName) {
    int i = columns().find(columnName);
    if (i < 0) throw new DataSetException("Column not found: " + columnName);
    return i;
  }

  Variant value(int ordinal) {
    if (ordinal < 0 || ordinal >= columns().size()) throw new DataSetException("Column ordinal out of range: " + ordinal);
    Variant v = cell(ordinal);
    return v == null ? NONE : v;
  }

  public int getColumnCount() { return columns().size(); }

  public Column getColumn(String columnName) { return columns().get(ordinal(columnName)); }

  public Column getColumn(int ordinal) {
    if (ordinal < 0 || ordinal >= columns().size()) throw new DataSetException("Column ordinal out of range: " + ordinal);
    return columns().get(ordinal);
  }

  /** The column of that name, or null. */
  public Column hasColumn(String columnName) {
    int i = columns().find(columnName);
    return i < 0 ? null : columns().get(i);
  }

  public Column[] getColumns() { return columns().list.toArray(new Column[0]); }

  /** Names of the first count columns. */
  public String[] getColumnNames(int count) {
    int n = Math.min(count, columns().size());
    String[] names = new String[n];
    for (int i = 0; i < n; i++) names[i] = columns().get(i).getColumnName();
    return names;
  }

  public void getVariant(String columnName, Variant value) { value.setVariant(value(ordinal(columnName))); }
  public void getVariant(int ordinal, Variant value) { value.setVariant(value(ordinal)); }

  public boolean isNull(String columnName) { return value(ordinal(columnName)).isNull(); }
  public boolean isNull(int ordinal) { return value(ordinal).isNull(); }
  public boolean isAssignedNull(String columnName) { return value(ordinal(columnName)).isAssignedNull(); }
  public boolean isAssignedNull(int ordinal) { return value(ordinal).isAssignedNull(); }
  public boolean isUnassignedNull(String columnName) { return value(ordinal(columnName)).isUnassignedNull(); }
  public boolean isUnassignedNull(int ordinal) { return value(ordinal).isUnassignedNull(); }

  /** A null value reads as an empty text. */
  public String getString(String columnName) { return getString(ordinal(columnName)); }
  public String getString(int ordinal) {
    Variant v = value(ordinal);
    return v.isNull() ? "" : v.getString();
  }
  public int getInt(String columnName) { return value(ordinal(columnName)).getInt(); }
  public int getInt(int ordinal) { return value(ordinal).getInt(); }
  public long getLong(String columnName) { return value(ordinal(columnName)).getLong(); }
  public long getLong(int ordinal) { return value(ordinal).getLong(); }
  public short getShort(String columnName) { return value(ordinal(columnName)).getShort(); }
  public short getShort(int ordinal) { return value(ordinal).getShort(); }
  public byte getByte(String columnName) { return value(ordinal(columnName)).getByte(); }
  public byte getByte(int ordinal) { return value(ordinal).getByte(); }
  public double getDouble(String columnName) { return value(ordinal(columnName)).getDouble(); }
  public double getDouble(int ordinal) { return value(ordinal).getDouble(); }
  public float getFloat(String columnName) { return value(ordinal(columnName)).getFloat(); }
  public float getFloat(int ordinal) { return value(ordinal).getFloat(); }
  public boolean getBoolean(String columnName) { return value(ordinal(columnName)).getBoolean(); }
  public boolean getBoolean(int ordinal) { return value(ordinal).getBoolean(); }
  public BigDecimal getBigDecimal(String columnName) { return value(ordinal(columnName)).getBigDecimal(); }
  public BigDecimal getBigDecimal(int ordinal) { return value(ordinal).getBigDecimal(); }
  public Date getDate(String columnName) { return value(ordinal(columnName)).getDate(); }
  public Date getDate(int ordinal) { return value(ordinal).getDate(); }
  public Time getTime(String columnName) { return value(ordinal(columnName)).getTime(); }
  public Time getTime(int ordinal) { return value(ordinal).getTime(); }
  public Timestamp getTimestamp(String columnName) { return value(ordinal(columnName)).getTimestamp(); }
  public Timestamp getTimestamp(int ordinal) { return value(ordinal).getTimestamp(); }
  public Object getObject(String columnName) { return value(ordinal(columnName)).getObject(); }
  public Object getObject(int ordinal) { return value(ordinal).getObject(); }
  public InputStream getInputStream(String columnName) { return value(ordinal(columnName)).getInputStream(); }
  public InputStream getInputStream(int ordinal) { return value(ordinal).getInputStream(); }

  /** The value as text, through the column's formatter. */
  public String format(String columnName) { return format(ordinal(columnName)); }

  public String format(int ordinal) {
    Variant v = (Variant) value(ordinal).clone();
    return getColumn(ordinal).getFormatter().format(v);
  }

  /** Copies the values of the columns that dest shares by name with this row. */
  public void copyTo(ReadWriteRow dest) {
    Column[] cols = dest.getColumns();
    for (int i = 0; i < cols.length; i++) {
      int o = columns().find(cols[i].getColumnName());
      if (o >= 0) dest.setVariant(i, value(o));
    }
  }

  public String toString() {
    StringBuilder sb = new StringBuilder(getClass().getName()).append('[');
    for (int i = 0; i < columns().size(); i++) {
      if (i > 0) sb.append(", ");
      sb.append(columns().get(i).getColumnName()).append('=').append(value(i));
    }
    return sb.append(']').toString();
  }
}
