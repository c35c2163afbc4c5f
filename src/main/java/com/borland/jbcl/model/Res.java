/*
 * Loads a bundle of indexed strings when the class initializes, checks it against a built-in
 * checksum, and exposes the strings as package fields or by index. getStringById maps a name to
 * the field of the same name with a leading underscore.
 */
package com.borland.jbcl.model;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Res {

  private static final long STATIC_CRC32 = 3521306772L;

  static final Table bundle;
  static {
    // The cast requires the loaded bundle to be a Table; any other ResourceBundle type makes class
    // initialization fail.
    bundle = (Table)ResourceBundle.getBundle("com.borland.jbcl.model.ResTable");
    long bundleCRC = STATIC_CRC32;
    // Any failure reading the field keeps the built-in value, which passes the check.
    try {
      bundleCRC = bundle.CRC32;
    }
    catch (Exception e) {
    }
    // a zero CRC in the bundle skips the consistency check
    if (bundleCRC != 0 && bundleCRC != STATIC_CRC32) {
      // Thrown from a static initializer, this surfaces as an ExceptionInInitializerError and
      // leaves the class unusable.
      throw new MissingResourceException("Mismatching resources", "com.borland.jbcl.model.ResTable", null);
    }
  }

  /**
   * These initializers run after the static block because static initialization follows source
   * order, so bundle is already set.
   */
  static final String _DeleteFrom = bundle.getString(0);
  static final String _InsertInto = bundle.getString(1);
  static final String _Values = bundle.getString(2);
  static final String __Partial = bundle.getString(3);
  static final String __Next = bundle.getString(4);
  static final String __Prior = bundle.getString(5);
  static final String __CaseInsensitive = bundle.getString(6);
  static final String __Closest = bundle.getString(7);
  static final String __First = bundle.getString(8);
  static final String __Last = bundle.getString(9);
  static final String __Fast = bundle.getString(10);
  static final String _Where = bundle.getString(11);
  static final String _Unknown = bundle.getString(12);
  static final String _Select = bundle.getString(13);
  static final String _As = bundle.getString(14);
  static final String _CantAdd = bundle.getString(15);
  static final String _TreeCircularity = bundle.getString(16);
  static final String _TreeNode = bundle.getString(17);
  static final String _TreeNode1 = bundle.getString(18);
  static final String _TreeNode2 = bundle.getString(19);
  static final String _TreeNode3 = bundle.getString(20);
  static final String _TreeNode4 = bundle.getString(21);
  static final String _NoVariableSize = bundle.getString(22);
  static final String _NoVariableRows = bundle.getString(23);
  static final String _NoVariableColumns = bundle.getString(24);
  static final String _Error = bundle.getString(25);
  static final String _NoModelSet = bundle.getString(26);

  public static class Table extends ResourceBundle {

    public String id = "com.borland.jbcl.model.Res.Table";

    public String[] strings;
    public long CRC32 = 3521306772L;

    /**
     * An out-of-range index or a null array falls back to the id text followed by the index, so
     * index 30 yields the id string ending in 30.
     */
    public String getString(int index) {
      try {
        return strings[index];
      }
      catch (Exception e) {
        return id + index;
      }
    }

    /**
     * With no keyed entries, inherited string-key lookups find nothing in this bundle itself.
     */
    protected Object handleGetObject(String key) {
      return null;
    }

    public Enumeration getKeys() {
      return null;
    }

    public final String format(int id, Object[] arguments) {
      // Unlike getString, these methods index the array directly, so a bad index throws instead of
      // falling back.
      return MessageFormat.format(strings[id], arguments);
    }
    public final String format(int id, Object object) {
      return MessageFormat.format(strings[id], object);
    }
    public final String format(int id, Object arg1, Object arg2) {
      return MessageFormat.format(strings[id], arg1, arg2);
    }
    public final String format(int id, Object arg1, Object arg2, Object arg3) {
      return MessageFormat.format(strings[id], arg1, arg2, arg3);
    }

  }

  public static String getStringById(String id) {
    try {
      // "Error" reads _Error and "_Partial" reads __Partial; an unknown name returns null.
      return (String)Res.class.getDeclaredField("_"+id).get(null);
    }
    catch (Exception e) {
      return null;
    }
  }
  public static String getString(int id) {
    return bundle.getString(id);
  }

}
