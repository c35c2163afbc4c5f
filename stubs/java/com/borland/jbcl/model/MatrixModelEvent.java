// Stand-in for com.borland.jbcl.model.MatrixModelEvent (JBCL): a change of a matrix model.
package com.borland.jbcl.model;

import java.util.EventListener;

public class MatrixModelEvent extends ModelEvent {

  public MatrixModelEvent(Object source, int id) {
    super(source, id);
  }

  public void dispatch(EventListener listener) {
    switch (getID()) {
      case CONTENT_CHANGED: ((MatrixModelListener) listener).modelContentChanged(this); break;
      case STRUCTURE_CHANGED: ((MatrixModelListener) listener).modelStructureChanged(this); break;
    }
  }
}
