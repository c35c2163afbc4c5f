package com.borland.jbcl.model;

import com.borland.jb.util.Diagnostic;
import com.borland.jb.util.VetoException;
import com.borland.jb.util.VetoableDispatch;

import java.io.Serializable;
import java.util.EventListener;

/**
 * An event indicating that the subfocus location within a focus
 * is changing (vetoable) or has changed.
 *
 * @see com.borland.jbcl.model.Focus
 * @see com.borland.jbcl.model.VectorSubfocusListener
 *
 */

public class VectorSubfocusEvent extends SubfocusEvent implements VetoableDispatch, Serializable {
/** The subfocus location. */
  private int location;
/** Construct event. */
  public VectorSubfocusEvent(Object source, int id, int location) {
    super(source,id);
    this.location=location;
  }
/**
* Return the location.
*
* @return the location.
*/
  public int getLocation() { return location; }

  /**
   * Only ID 1, a change in progress, is vetoable. A VetoException from the listener propagates to
   * the caller.
   */
  public void vetoableDispatch(EventListener el) throws VetoException {
    Diagnostic.check(getID()==1);
    ((VectorSubfocusListener)el).subfocusChanging(this);
  }

  /**
   * ID 2, a completed change, goes through plain dispatch and cannot be vetoed.
   */
  public void dispatch(EventListener el) {
    Diagnostic.check(getID()==2);
    ((VectorSubfocusListener)el).subfocusChanged(this);
  }

/**
* Return an implementation-dependent string describing this EventObject's state.
*/
  protected String paramString() { return super.paramString()+",location="+location; }

}
