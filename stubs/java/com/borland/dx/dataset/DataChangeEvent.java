// Stands in for Borland DataExpress: com.borland.dx.dataset.DataChangeEvent (row added, deleted, changed, posted).
package com.borland.dx.dataset;

import java.util.EventObject;

public class DataChangeEvent extends EventObject {
  public static final int ROW_ADDED = 1;
  public static final int ROW_DELETED = 2;
  /** A value of the current row changed (fired on each edit). */
  public static final int ROW_CHANGED = 3;
  /** Rows were loaded, sorted or emptied. */
  public static final int DATA_CHANGED = 4;
  public static final int ROW_CHANGE_POSTED = 5;
  /** Passed to postRow before an edited row is stored. */
  public static final int POST_ROW = 6;

  private final int id;
  private final int rowAffected;

  public DataChangeEvent(Object source, int id) {
    this(source, id, -1);
  }

  public DataChangeEvent(Object source, int id, int rowAffected) {
    super(source);
    this.id = id;
    this.rowAffected = rowAffected;
  }

  public int getID() { return id; }
  public int getRowAffected() { return rowAffected; }
}
