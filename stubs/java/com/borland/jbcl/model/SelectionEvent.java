// Stand-in for com.borland.jbcl.model.SelectionEvent (JBCL): base of the selection events; the id tells what happened.
package com.borland.jbcl.model;

import com.borland.jb.util.DispatchableEvent;

public abstract class SelectionEvent extends DispatchableEvent {
  private final int id;

  public SelectionEvent(Object source, int id) {
    super(source);
    this.id = id;
  }

  public int getID() { return id; }

  protected String paramString() { return "id=" + id; }

  public String toString() { return getClass().getName() + "[" + paramString() + "]"; }
}
