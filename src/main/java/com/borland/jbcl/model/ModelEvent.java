/*
 * Base class for model events; it stores an ID and renders it by name in debug strings.
 */
package com.borland.jbcl.model;

import com.borland.jb.util.DispatchableEvent;

import java.io.Serializable;

public abstract class ModelEvent extends DispatchableEvent implements Serializable {

  public static final int CONTENT_CHANGED   = 1;
  public static final int STRUCTURE_CHANGED = 2;

  private int id;

  public ModelEvent(Object source, int id) {
    super(source);
    // Only the low four bits are kept, so an ID of 0x12 is stored as 2, which is
    // STRUCTURE_CHANGED.
    this.id = id & 0x0F;
  }

  public int getID() { return id; }

  protected String paramString() {
    String idString;
    switch (id) {
      case CONTENT_CHANGED: idString = "CONTENT_CHANGED"; break;
      case STRUCTURE_CHANGED: idString = "STRUCTURE_CHANGED"; break;
      default: idString =  "<INVALID>"; break;
    }
    return "id="+idString;
  }

}
