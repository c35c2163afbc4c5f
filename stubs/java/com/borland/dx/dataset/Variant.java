// Stands in for Borland DataExpress: com.borland.dx.dataset.Variant (a typed value that may be null).
package com.borland.dx.dataset;

import java.io.InputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

public class Variant implements Cloneable, Serializable {
  public static final int UNASSIGNED_NULL = 0;
  public static final int ASSIGNED_NULL = 1;
  public static final int BYTE = 2;
  public static final int SHORT = 3;
  public static final int INT = 4;
  public static final int LONG = 5;
  public static final int FLOAT = 6;
  public static final int DOUBLE = 7;
  public static final int BIGDECIMAL = 10;
  public static final int BOOLEAN = 11;
  public static final int INPUTSTREAM = 12;
  public static final int DATE = 13;
  public static final int TIME = 14;
  public static final int TIMESTAMP = 15;
  public static final int STRING = 16;
  public static final int OBJECT = 17;

  private int type;
  private Object value;

  public Variant() {
    type = UNASSIGNED_NULL;
  }

  /** A null; the type comes with the first value stored. */
  public Variant(int dataType) {
    // The dataType argument is dropped, so this Variant starts as UNASSIGNED_NULL and getType
    // returns 0 until a value is stored; the DataExpress class keeps the given type from
    // construction.
    type = UNASSIGNED_NULL;
  }

  public static String typeName(int type) {
    switch (type) {
      case UNASSIGNED_NULL: return "UNASSIGNED_NULL";
      case ASSIGNED_NULL: return "ASSIGNED_NULL";
      case BYTE: return "BYTE";
      case SHORT: return "SHORT";
      case INT: return "INT";
      case LONG: return "LONG";
      case FLOAT: return "FLOAT";
      case DOUBLE: return "DOUBLE";
      case BIGDECIMAL: return "BIGDECIMAL";
      case BOOLEAN: return "BOOLEAN";
      case INPUTSTREAM: return "INPUTSTREAM";
      case DATE: return "DATE";
      case TIME: return "TIME";
      case TIMESTAMP: return "TIMESTAMP";
      case STRING: return "STRING";
      case OBJECT: return "OBJECT";
      default: return "UNKNOWN(" + type + ")";
    }
  }

  public int getType() { return type; }

  public boolean isNull() { return type == UNASSIGNED_NULL || type == ASSIGNED_NULL || value == null; }
  public boolean isAssignedNull() { return type == ASSIGNED_NULL; }
  public boolean isUnassignedNull() { return type == UNASSIGNED_NULL; }

  public void setAssignedNull() { type = ASSIGNED_NULL; value = null; }
  public void setUnassignedNull() { type = UNASSIGNED_NULL; value = null; }

  private void set(int t, Object v) {
    if (v == null) setAssignedNull();
    else { type = t; value = v; }
  }

  public void setByte(byte v) { set(BYTE, Byte.valueOf(v)); }
  public void setShort(short v) { set(SHORT, Short.valueOf(v)); }
  public void setInt(int v) { set(INT, Integer.valueOf(v)); }
  public void setLong(long v) { set(LONG, Long.valueOf(v)); }
  public void setFloat(float v) { set(FLOAT, Float.valueOf(v)); }
  public void setDouble(double v) { set(DOUBLE, Double.valueOf(v)); }
  public void setBigDecimal(BigDecimal v) { set(BIGDECIMAL, v); }
  public void setBoolean(boolean v) { set(BOOLEAN, Boolean.valueOf(v)); }
  public void setDate(Date v) { set(DATE, v); }
  public void setDate(long millis) { set(DATE, new Date(millis)); }
  public void setTime(Time v) { set(TIME, v); }
  public void setTimestamp(Timestamp v) { set(TIMESTAMP, v); }
  public void setTimestamp(long millis) { set(TIMESTAMP, new Timestamp(millis)); }
  public void setString(String v) { set(STRING, v); }
  public void setObject(Object v) { set(OBJECT, v); }
  public void setInputStream(InputStream v) { set(INPUTSTREAM, v); }

  public void setVariant(Variant v) {
    if (v == null) { setUnassignedNull(); return; }
    type = v.type;
    value = v.value;
  }

  /** Stores value, converted to the given type (a type of 0 or 1 keeps the value's own type). */
  public void setAsObject(Object o, int t) {
    if (o == null) { setAssignedNull(); return; }
    if (o instanceof Variant) {
      Variant v = (Variant) o;
      if (v.isNull()) { if (v.type == UNASSIGNED_NULL) setUnassignedNull(); else setAssignedNull(); return; }
      o = v.value;
    }
    if (t <= ASSIGNED_NULL) t = typeOf(o);
    try {
      switch (t) {
        case BYTE: setByte((byte) asLong(o)); break;
        case SHORT: setShort((short) asLong(o)); break;
        case INT: setInt((int) asLong(o)); break;
        case LONG: setLong(asLong(o)); break;
        case FLOAT: setFloat((float) asDouble(o)); break;
        case DOUBLE: setDouble(asDouble(o)); break;
        case BIGDECIMAL: setBigDecimal(asBigDecimal(o)); break;
        case BOOLEAN: setBoolean(asBoolean(o)); break;
        case DATE: setDate(new Date(asMillis(o))); break;
        case TIME: setTime(new Time(asMillis(o))); break;
        case TIMESTAMP: setTimestamp(asTimestamp(o)); break;
        case STRING: setString(asString(o)); break;
        case INPUTSTREAM:
          if (o instanceof InputStream) setInputStream((InputStream) o);
          else if (o instanceof byte[]) setInputStream(new java.io.ByteArrayInputStream((byte[]) o));
          else throw problem(INPUTSTREAM);
          break;
        default: setObject(o);
      }
    } catch (VariantException e) {
      throw e;
    } catch (RuntimeException e) {
      throw new VariantException("Cannot convert " + o + " to " + typeName(t));
    }
  }

  public void setFromString(int t, String text) {
    if (text == null) { setAssignedNull(); return; }
    if (t != STRING && t != OBJECT && text.trim().length() == 0) { setAssignedNull(); return; }
    String s = t == STRING ? text : text.trim();
    try {
      switch (t) {
        case DATE: setDate(Date.valueOf(s)); break;
        case TIME: setTime(Time.valueOf(s)); break;
        case TIMESTAMP:
          setTimestamp(s.length() <= 10 ? new Timestamp(Date.valueOf(s).getTime()) : Timestamp.valueOf(s));
          break;
        default: setAsObject(s, t <= ASSIGNED_NULL ? STRING : t);
      }
    } catch (IllegalArgumentException e) {
      throw new VariantException("Cannot convert '" + text + "' to " + typeName(t));
    }
  }

  // ---- getters ----

  public byte getByte() { return (byte) getAsLong(BYTE); }
  public short getShort() { return (short) getAsLong(SHORT); }
  public int getInt() { return (int) getAsLong(INT); }
  public long getLong() { return getAsLong(LONG); }
  public float getFloat() { return (float) getAsDouble(FLOAT); }
  public double getDouble() { return getAsDouble(DOUBLE); }
  public double getAsDouble() { return getAsDouble(DOUBLE); }

  public BigDecimal getBigDecimal() {
    if (isNull()) return null;
    return asBigDecimal(value);
  }

  public boolean getBoolean() {
    if (isNull()) return false;
    return asBoolean(value);
  }

  public Date getDate() {
    if (isNull()) return null;
    if (value instanceof Date) return (Date) value;
    return new Date(asMillis(value));
  }

  public Time getTime() {
    if (isNull()) return null;
    if (value instanceof Time) return (Time) value;
    return new Time(asMillis(value));
  }

  public Timestamp getTimestamp() {
    if (isNull()) return null;
    return asTimestamp(value);
  }

  public String getString() {
    if (isNull()) return null;
    return asString(value);
  }

  public Object getObject() { return value; }
  public Object getAsObject() { return value; }
  /** A null shows as empty text (FdbComboBox and FdbTable use the display value without a null check). */
  public Object getDisplayValue() { return isNull() ? "" : value; }

  public InputStream getInputStream() {
    if (isNull()) return null;
    if (value instanceof InputStream) return (InputStream) value;
    if (value instanceof byte[]) return new java.io.ByteArrayInputStream((byte[]) value);
    throw problem(INPUTSTREAM);
  }

  private long getAsLong(int wanted) {
    if (isNull()) return 0;
    try {
      return asLong(value);
    } catch (RuntimeException e) {
      throw problem(wanted);
    }
  }

  private double getAsDouble(int wanted) {
    if (isNull()) return 0;
    try {
      return asDouble(value);
    } catch (RuntimeException e) {
      throw problem(wanted);
    }
  }

  private VariantException problem(int wanted) {
    return new VariantException("Variant of type " + typeName(type) + " (" + value + ") read as " + typeName(wanted));
  }

  // ---- conversions ----

  static int typeOf(Object o) {
    if (o instanceof String) return STRING;
    if (o instanceof Integer) return INT;
    if (o instanceof Long) return LONG;
    if (o instanceof Double) return DOUBLE;
    if (o instanceof BigDecimal) return BIGDECIMAL;
    if (o instanceof Short) return SHORT;
    if (o instanceof Byte) return BYTE;
    if (o instanceof Float) return FLOAT;
    if (o instanceof Boolean) return BOOLEAN;
    if (o instanceof Timestamp) return TIMESTAMP;
    if (o instanceof Time) return TIME;
    if (o instanceof java.util.Date) return o instanceof Date ? DATE : TIMESTAMP;
    if (o instanceof InputStream || o instanceof byte[]) return INPUTSTREAM;
    return OBJECT;
  }

  private static long asLong(Object o) {
    if (o instanceof BigDecimal) return ((BigDecimal) o).longValue();
    if (o instanceof Number) return ((Number) o).longValue();
    if (o instanceof Boolean) return ((Boolean) o).booleanValue() ? 1 : 0;
    if (o instanceof String) {
      String s = ((String) o).trim();
      try {
        return Long.parseLong(s);
      } catch (NumberFormatException e) {
        return new BigDecimal(s).longValueExact();
      }
    }
    throw new IllegalArgumentException();
  }

  private static double asDouble(Object o) {
    if (o instanceof Number) return ((Number) o).doubleValue();
    if (o instanceof Boolean) return ((Boolean) o).booleanValue() ? 1 : 0;
    if (o instanceof String) return Double.parseDouble(((String) o).trim());
    throw new IllegalArgumentException();
  }

  private static BigDecimal asBigDecimal(Object o) {
    if (o instanceof BigDecimal) return (BigDecimal) o;
    if (o instanceof Double || o instanceof Float) return BigDecimal.valueOf(((Number) o).doubleValue());
    if (o instanceof Number) return BigDecimal.valueOf(((Number) o).longValue());
    if (o instanceof String) return new BigDecimal(((String) o).trim());
    if (o instanceof Boolean) return ((Boolean) o).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
    throw new IllegalArgumentException();
  }

  private static boolean asBoolean(Object o) {
    if (o instanceof Boolean) return ((Boolean) o).booleanValue();
    if (o instanceof Number) return ((Number) o).doubleValue() != 0;
    if (o instanceof String) {
      String s = ((String) o).trim();
      return s.equalsIgnoreCase("true") || s.equals("1");
    }
    throw new IllegalArgumentException();
  }

  private static long asMillis(Object o) {
    if (o instanceof java.util.Date) return ((java.util.Date) o).getTime();
    if (o instanceof Number) return ((Number) o).longValue();
    if (o instanceof String) {
      String s = ((String) o).trim();
      return s.length() <= 10 ? Date.valueOf(s).getTime() : Timestamp.valueOf(s).getTime();
    }
    throw new IllegalArgumentException();
  }

  private static Timestamp asTimestamp(Object o) {
    if (o instanceof Timestamp) return (Timestamp) o;
    return new Timestamp(asMillis(o));
  }

  private static String asString(Object o) {
    if (o instanceof BigDecimal) return ((BigDecimal) o).toPlainString();
    return String.valueOf(o);
  }

  // ---- comparison ----

  /** Nulls sort first; numbers by value, texts, dates and booleans by their natural order. */
  public int compareTo(Variant other) {
    boolean n1 = isNull(), n2 = other == null || other.isNull();
    if (n1 || n2) return n1 == n2 ? 0 : (n1 ? -1 : 1);
    Object a = value, b = other.value;
    if (a instanceof Number && b instanceof Number) {
      if (a instanceof BigDecimal || b instanceof BigDecimal) return asBigDecimal(a).compareTo(asBigDecimal(b));
      if ((a instanceof Double || a instanceof Float) || (b instanceof Double || b instanceof Float))
        return Double.compare(asDouble(a), asDouble(b));
      return Long.compare(asLong(a), asLong(b));
    }
    if (a instanceof java.util.Date && b instanceof java.util.Date) {
      int c = Long.compare(((java.util.Date) a).getTime(), ((java.util.Date) b).getTime());
      if (c == 0 && a instanceof Timestamp && b instanceof Timestamp)
        c = Integer.compare(((Timestamp) a).getNanos(), ((Timestamp) b).getNanos());
      return c;
    }
    if (a instanceof Boolean && b instanceof Boolean) return ((Boolean) a).compareTo((Boolean) b);
    if (a instanceof String && b instanceof String) return ((String) a).compareTo((String) b);
    return asString(a).compareTo(asString(b));
  }

  public boolean equals(Object o) {
    if (!(o instanceof Variant)) return false;
    Variant v = (Variant) o;
    if (isNull() || v.isNull()) return isNull() && v.isNull();
    if (type != v.type) return false;
    return compareTo(v) == 0;
  }

  public int hashCode() {
    return isNull() ? 0 : value.hashCode();
  }

  public Object clone() {
    Variant v = new Variant();
    v.type = type;
    v.value = value;
    return v;
  }

  public String toString() {
    if (isNull()) return "";
    return asString(value);
  }
}
