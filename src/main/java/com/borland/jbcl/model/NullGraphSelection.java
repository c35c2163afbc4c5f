/*
 * Selection that stays empty. Queries report nothing selected and every change or listener request
 * is ignored, so callers can use it where no selection is wanted without checking for null.
 */
package com.borland.jbcl.model;

import java.io.Serializable;

public class NullGraphSelection implements WritableGraphSelection, Serializable {

  public boolean contains(GraphLocation location) { return false; }
  public int getCount() { return 0; }
  /**
   * Returns a new zero-length array on each call, never null.
   */
  public GraphLocation[] getAll() { return new GraphLocation[0]; }
  public void addSelectionListener(GraphSelectionListener listener) {}
  public void removeSelectionListener(GraphSelectionListener listener) {}
  public void set(GraphLocation[] locations) {}
  public void add(GraphLocation location) {}
  public void add(GraphLocation[] locations) {}
  public void remove(GraphLocation location) {}
  public void remove(GraphLocation[] locations) {}
  public void removeAll() {}
  public void enableSelectionEvents(boolean enable) {}

}
