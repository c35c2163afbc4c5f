// Stand-in for com.borland.jbcl.model.MatrixSelectionEvent (JBCL): a change of a matrix selection.
package com.borland.jbcl.model;

import java.util.EventListener;

public class MatrixSelectionEvent extends SelectionEvent {

  public MatrixSelectionEvent(Object selection, int id) {
    super(selection, id);
  }

  public void dispatch(EventListener listener) {
    switch (getID()) {
      case 4096: ((MatrixSelectionListener) listener).selectionItemChanged(this); break;
      case 8192: ((MatrixSelectionListener) listener).selectionRangeChanged(this); break;
      case 12288: ((MatrixSelectionListener) listener).selectionChanged(this); break;
    }
  }
}
