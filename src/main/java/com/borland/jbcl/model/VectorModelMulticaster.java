package com.borland.jbcl.model;

import com.borland.jb.util.Diagnostic;
import com.borland.jb.util.EventMulticaster;

/**
 * A VectorModelMulticaster is a facility which is able to
 * distribute a model event to listeners.
 *
 * @see com.borland.jbcl.model.VectorModel
 * @see com.borland.jbcl.model.VectorModelEvent
 *
 */

public class VectorModelMulticaster implements VectorModelListener {
  private static final long serialVersionUID = 200L;
  private transient VectorModelListener[] listeners;
  /**
   * Both callbacks hand off to dispatch, which picks the listener method from the event ID rather
   * than from which callback was called.
   */
  public void modelContentChanged(VectorModelEvent e) {
    if (hasListeners()) dispatch(e);
  }
  public void modelStructureChanged(VectorModelEvent e) {
    if (hasListeners()) dispatch(e);
  }
/**
 * Return true if there are listeners.
 */
  public final boolean hasListeners() { return listeners!=null; }
/**
 * Dispatch an event to all listeners.
 */
  public final void dispatch(VectorModelEvent e) {
    // Read the array once. Add and remove replace it rather than edit it, so this pass sees a
    // fixed set of listeners.
    VectorModelListener[] currentListeners = listeners;
    if (currentListeners != null) {
      final int len = currentListeners.length;
      for (int i = 0; i < len; i++) {
        Diagnostic.trace(EventMulticaster.class,"->dispatch e="+e+" => "+ currentListeners[i]);
        // ID 1 goes to modelContentChanged and ID 2 to modelStructureChanged. Any other ID reaches
        // no listener and raises no error.
        switch(e.getID()) {
          case 1 : currentListeners[i].modelContentChanged(e); break;
          case 2 : currentListeners[i].modelStructureChanged(e); break;
        }
      }
    }
  }
  public int find(VectorModelListener listener) {
/**
 * Find the listener.
 *
 * @param listener The listener.
 * @return Returns the listener's position (index) if it exists, else -1.
 */
    if (listeners != null) {
      for (int i=0; i < listeners.length; i++)
        if (listeners[i] == listener) return i;
    }
    return -1;
  }
/**
 * Add the indicated listener.
 */
  public final synchronized void add(VectorModelListener listener) {
    // A listener already present, compared by identity, is ignored.
    if (find(listener) < 0) {
      VectorModelListener[] newListeners;
      if (listeners == null) newListeners = new VectorModelListener[1];
      else {
        newListeners = new VectorModelListener[listeners.length + 1];
        System.arraycopy(listeners, 0, newListeners, 0, listeners.length);
      }
      newListeners[newListeners.length - 1] = listener;
      listeners = newListeners;
    }
  }
/**
 * Remove the indicated listener.
 */
  public final synchronized void remove(VectorModelListener listener) {
    int index = find(listener);
    if (index > -1) {
      // Removing the only listener returns the array to null, which is what hasListeners tests.
      if (listeners.length == 1) listeners = null;
      else {
        VectorModelListener[] newListeners = new VectorModelListener[listeners.length - 1];
        System.arraycopy(listeners, 0, newListeners, 0, index);
        // Close the gap left by the removed listener. For example, removing index 0 of 3 moves
        // elements 1..2 into slots 0..1.
        if (index < newListeners.length) System.arraycopy(listeners, index + 1, newListeners, index, newListeners.length - index);
        listeners = newListeners;
      }
    }
  }
}
