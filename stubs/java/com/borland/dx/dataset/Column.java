// Stands in for Borland DataExpress: com.borland.dx.dataset.Column (name, type and display properties of a column).
package com.borland.dx.dataset;

import com.borland.dx.text.DoubleFormatter;
import com.borland.dx.text.IntegerFormatter;
import com.borland.dx.text.InvalidFormatException;
import com.borland.dx.text.VariantFormatter;

import java.awt.Color;
import java.io.Serializable;
import java.util.Locale;

public class Column implements Serializable, Cloneable {
  private String columnName;
  private String caption;
  private String serverColumnName;
  private int dataType = Variant.UNASSIGNED_NULL;
  private int sqlType;
  private int precision = -1;
  private int width;
  private int alignment;
  private int calcType;
  private int preferredOrdinal = -1;
  private boolean editable = true;
  private boolean hidden;
  private boolean readOnly;
  private boolean required;
  private boolean rowId;
  private boolean persist;
  private String defaultValue;
  private VariantFormatter formatter;
  private transient VariantFormatter defaultFormatter;
  private Object itemPainter;
  private Object itemEditor;
  private Locale locale;
  private Color background;
  private PickListDescriptor pickList;

  /** Set when the column is added to a dataset or row. */
  transient int ordinal = -1;
  transient DataSet dataSet;

  public Column() {
  }

  public Column(String columnName, String caption, int dataType) {
    this.columnName = columnName;
    this.caption = caption;
    this.dataType = dataType;
  }

  public String getColumnName() { return columnName; }
  public void setColumnName(String columnName) { this.columnName = columnName; }

  /** Without a caption the column name is shown. */
  public String getCaption() { return caption != null ? caption : columnName; }
  public void setCaption(String caption) { this.caption = caption; }

  /**
   * Only stored; this stub never reads it, whereas in DataExpress the server column name names the
   * column in the database table when it differs from the column name.
   */
  public void setServerColumnName(String serverColumnName) { this.serverColumnName = serverColumnName; }

  public int getDataType() { return dataType; }
  public void setDataType(int dataType) {
    this.dataType = dataType;
    defaultFormatter = null;
  }

  public void setSqlType(int sqlType) { this.sqlType = sqlType; }

  public int getPrecision() { return precision; }
  public void setPrecision(int precision) { this.precision = precision; }

  public int getWidth() { return width; }
  public void setWidth(int width) { this.width = width; }

  /**
   * Only stored; this stub never reads the alignment, whereas in DataExpress a column's alignment
   * sets how data-aware components align its values.
   */
  public void setAlignment(int alignment) { this.alignment = alignment; }

  /** 1 marks a calculated column: its values come from the dataset's CalcFieldsListener. */
  public int getCalcType() { return calcType; }
  public void setCalcType(int calcType) { this.calcType = calcType; }

  /** Where addColumn puts the column; -1: last. */
  public int getPreferredOrdinal() { return preferredOrdinal; }
  public void setPreferredOrdinal(int preferredOrdinal) { this.preferredOrdinal = preferredOrdinal; }

  /** Position in the dataset or row holding the column, -1 before it is added. */
  public int getOrdinal() { return ordinal; }

  public boolean isEditable() { return editable; }
  public void setEditable(boolean editable) { this.editable = editable; }

  public boolean isHidden() { return hidden; }
  public void setHidden(boolean hidden) { this.hidden = hidden; }

  /**
   * With no setter here, isReadOnly and isRequired always return false; DataExpress lets both
   * properties be set on a column.
   */
  public boolean isReadOnly() { return readOnly; }

  public boolean isRequired() { return required; }

  public boolean isRowId() { return rowId; }
  public void setRowId(boolean rowId) { this.rowId = rowId; }

  public void setPersist(boolean persist) { this.persist = persist; }

  /** Default value of new rows, as text parsed into the column's type. */
  public String getDefault() { return defaultValue; }
  public void setDefault(String defaultValue) { this.defaultValue = defaultValue; }

  public Object getItemPainter() { return itemPainter; }
  public void setItemPainter(Object itemPainter) { this.itemPainter = itemPainter; }

  public Object getItemEditor() { return itemEditor; }
  public void setItemEditor(Object itemEditor) { this.itemEditor = itemEditor; }

  public Locale getLocale() { return locale; }
  public void setLocale(Locale locale) { this.locale = locale; }

  public Color getBackground() { return background; }
  public void setBackground(Color background) { this.background = background; }

  public PickListDescriptor getPickList() { return pickList; }
  public void setPickList(PickListDescriptor pickList) { this.pickList = pickList; }

  /** The formatter set on the column, else one made for its data type. */
  public VariantFormatter getFormatter() {
    if (formatter != null) return formatter;
    if (defaultFormatter == null) defaultFormatter = makeFormatter(dataType);
    return defaultFormatter;
  }

  public void setFormatter(VariantFormatter formatter) { this.formatter = formatter; }

  /**
   * Builds the fallback formatter from the data type alone, so the column's locale is never
   * consulted; DataExpress takes the column's locale into account when formatting its values.
   */
  private static VariantFormatter makeFormatter(final int type) {
    switch (type) {
      case Variant.BYTE:
      case Variant.SHORT:
      case Variant.INT:
      case Variant.LONG:
        return new IntegerFormatter(type);
      case Variant.FLOAT:
      case Variant.DOUBLE:
      case Variant.BIGDECIMAL:
        return new DoubleFormatter(type);
      default:
        return new VariantFormatter() {
          public String format(Variant value) {
            return value == null ? "" : value.toString();
          }

          public void parse(String text, Variant value) throws InvalidFormatException {
            try {
              value.setFromString(type, text);
            } catch (VariantException e) {
              throw new InvalidFormatException(e.getMessage());
            }
          }

          public int getVariantType() {
            return type;
          }
        };
    }
  }

  /** A copy not yet added to any dataset. */
  public Object clone() {
    try {
      Column c = (Column) super.clone();
      c.ordinal = -1;
      c.dataSet = null;
      return c;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  public String toString() {
    return columnName;
  }
}
