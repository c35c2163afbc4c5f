// Stand-in for com.borland.jbcl.model.VectorModelEvent (JBCL): a change of a vector model.
package com.borland.jbcl.model;

import java.util.EventListener;

public class VectorModelEvent extends ModelEvent {

  private int index = -1;

  public VectorModelEvent(Object source, int id) {
    super(source, id);
  }

  public VectorModelEvent(Object source, int id, int index) {
    super(source, id);
    this.index = index;
  }

  /** The item that changed, or -1 for all. */
  public int getIndex() { return index; }

  public void dispatch(EventListener listener) {
    switch (getID()) {
      case CONTENT_CHANGED: ((VectorModelListener) listener).modelContentChanged(this); break;
      case STRUCTURE_CHANGED: ((VectorModelListener) listener).modelStructureChanged(this); break;
    }
  }
}
