package com.borland.jbcl.model;

import com.borland.jb.util.Diagnostic;
import com.borland.jb.util.EventMulticaster;

/**
 * A SingletonModelMulticaster is a facility which is able to
 * distribute a model event to listeners.
 *
 * @see com.borland.jbcl.model.SingletonModel
 * @see com.borland.jbcl.model.SingletonModelEvent
 *
 */

public class SingletonModelMulticaster implements SingletonModelListener {

  /**
   * Null when there are no listeners, never an empty array, because hasListeners relies on that.
   */
  transient private SingletonModelListener[] listeners;

  public void modelContentChanged(SingletonModelEvent e) { if (hasListeners()) dispatch(e); }

/**
 * Return true if there are listeners.
 */
  public final boolean hasListeners() { return listeners!=null; }
/**
 * Dispatch an event to all listeners.
 */
  public final void dispatch(SingletonModelEvent e) {
    // Read the array once. Add and remove always build a new array, so a change during dispatch
    // takes effect from the next event, not this one.
    SingletonModelListener[] currentListeners = listeners;
    if (currentListeners != null) {
      final int len = currentListeners.length;
      for (int i = 0; i < len; i++) {
        Diagnostic.trace(EventMulticaster.class,"->dispatch e="+e+" => "+ currentListeners[i]);
        currentListeners[i].modelContentChanged(e);
      }
    }
  }
/**
 * Find the listener.
 *
 * @param listener The listener.
 * @return Returns the listener's position (index) if it exists, else -1.
 */
  public int find(SingletonModelListener listener) {
    if (listeners != null) {
      for (int i=0; i < listeners.length; i++)
        if (listeners[i] == listener) return i;
    }
    return -1;
  }
/**
 * Add the indicated listener.
 */
  public final synchronized void add(SingletonModelListener listener) {
    // A listener already present, compared by identity, is not added again, so it gets each event
    // once.
    if (find(listener) < 0) {
      SingletonModelListener[] newListeners;
      if (listeners == null) newListeners = new SingletonModelListener[1];
      else {
        newListeners = new SingletonModelListener[listeners.length + 1];
        System.arraycopy(listeners, 0, newListeners, 0, listeners.length);
      }
      newListeners[newListeners.length - 1] = listener;
      listeners = newListeners;
    }
  }
/**
 * Remove the indicated listener.
 */
  public final synchronized void remove(SingletonModelListener listener) {
    int index = find(listener);
    if (index > -1) {
      // Removing the only listener sets the array back to null rather than to an empty array.
      if (listeners.length == 1) listeners = null;
      else {
        SingletonModelListener[] newListeners = new SingletonModelListener[listeners.length - 1];
        System.arraycopy(listeners, 0, newListeners, 0, index);
        // Shift the tail left over the removed slot. For example, removing index 1 of 4 copies
        // elements 2..3 into slots 1..2. This is skipped when the last element is removed.
        if (index < newListeners.length) System.arraycopy(listeners, index + 1, newListeners, index, newListeners.length - index);
        listeners = newListeners;
      }
    }
  }
}
