/*
 * Subfocus event that carries a matrix cell and routes itself to a listener. ID 1 goes through the
 * vetoable path and ID 2 through the plain path, each checked by a diagnostic assertion.
 */
package com.borland.jbcl.model;

import com.borland.jb.util.Diagnostic;
import com.borland.jb.util.VetoException;
import com.borland.jb.util.VetoableDispatch;

import java.io.Serializable;
import java.util.EventListener;

public class MatrixSubfocusEvent extends SubfocusEvent implements VetoableDispatch, Serializable {

  private MatrixLocation location;

  public MatrixSubfocusEvent(Object source, int id, MatrixLocation location) {
    super(source,id);
    // Copied so that later changes to the caller's location object do not alter the event.
    this.location = new MatrixLocation(location);
  }

  public MatrixLocation getLocation() { return location; }

  public void vetoableDispatch(EventListener listener) throws VetoException {
    // A VetoException thrown by the listener propagates to whoever dispatched the event.
    Diagnostic.check(getID() == 1);
    ((MatrixSubfocusListener)listener).subfocusChanging(this);
  }

  public void dispatch(EventListener listener) {
    Diagnostic.check(getID() == 2);
    ((MatrixSubfocusListener)listener).subfocusChanged(this);
  }

  protected String paramString() {
    return super.paramString() + ",location=" + location;
  }

}
