// Stand-in for com.borland.jbcl.model.SubfocusEvent (JBCL): base of the subfocus events; the id tells what happened.
package com.borland.jbcl.model;

import com.borland.jb.util.DispatchableEvent;

public abstract class SubfocusEvent extends DispatchableEvent {
  private final int id;

  public SubfocusEvent(Object source, int id) {
    super(source);
    this.id = id;
  }

  public int getID() { return id; }

  protected String paramString() { return "id=" + id; }

  public String toString() { return getClass().getName() + "[" + paramString() + "]"; }
}
