// Stands in for Borland DataExpress: com.borland.dx.dataset.AccessEvent (dataset opened, closed or changed in structure).
package com.borland.dx.dataset;

import java.util.EventObject;

public class AccessEvent extends EventObject {
  /** Event ids. */
  public static final int OPEN = 1;
  public static final int CLOSE = 2;
  /** Reasons of a CLOSE. */
  public static final int UNSPECIFIED = 1;
  public static final int STRUCTURE_CHANGE = 2;
  public static final int DATA_CHANGE = 5;
  public static final int COLUMN_MOVE = 6;

  private final int id;
  private final int reason;
  private final int oldOrdinal;
  private final int newOrdinal;

  public AccessEvent(Object source) {
    this(source, OPEN, UNSPECIFIED);
  }

  public AccessEvent(Object source, int id, int reason) {
    this(source, id, reason, -1, -1);
  }

  public AccessEvent(Object source, int id, int reason, int oldOrdinal, int newOrdinal) {
    super(source);
    this.id = id;
    this.reason = reason;
    this.oldOrdinal = oldOrdinal;
    this.newOrdinal = newOrdinal;
  }

  public int getID() { return id; }
  public int getReason() { return reason; }
  public int getOldOrdinal() { return oldOrdinal; }
  public int getNewOrdinal() { return newOrdinal; }
}
