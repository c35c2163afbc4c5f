/*
 * Delivers a selection event to every registered listener and picks the item, range or
 * whole-selection callback from the event's ID. add and remove replace the listener array under
 * the lock rather than editing it, so dispatch works on a snapshot without locking. A null array
 * means none are registered. Each listener callback here forwards only when a listener exists.
 */
package com.borland.jbcl.model;

import com.borland.jb.util.Diagnostic;
import com.borland.jb.util.EventMulticaster;

public class MatrixSelectionMulticaster implements MatrixSelectionListener {

  private transient MatrixSelectionListener[] listeners;

  public void selectionItemChanged(MatrixSelectionEvent e) {
    if (listeners != null) {
      dispatch(e);
    }
  }

  public void selectionRangeChanged(MatrixSelectionEvent e) {
    if (listeners != null) {
      dispatch(e);
    }
  }

  public void selectionChanged(MatrixSelectionEvent e) {
    if (listeners != null) {
      dispatch(e);
    }
  }

  public final boolean hasListeners() {
    return listeners != null;
  }

  public final void dispatch(MatrixSelectionEvent e) {
    MatrixSelectionListener[] listenersCopy = listeners;
    if (listenersCopy != null) {
      int count = listenersCopy.length;
      for (int index = 0; index < count; index++) {
        // A trace is issued for each listener before delivery, tagged with the shared multicaster
        // class.
        Diagnostic.trace(EventMulticaster.class,"->dispatch e="+e+" => "+listenersCopy[index]);
        {
          // An ID matching none of the three cases delivers nothing.
          switch (e.getID()) {
            case 4096:
              listenersCopy[index].selectionItemChanged(e);
              break;
            case 8192:
              listenersCopy[index].selectionRangeChanged(e);
              break;
            case 12288:
              listenersCopy[index].selectionChanged(e);
              break;
          }
        }
      }
    }
  }

  public int find(MatrixSelectionListener listener) {
    if (listeners != null) {
      for (int index = 0; index < listeners.length; index++) {
        if (listeners[index] == listener) {
          return index;
        }
      }
    }
    return -1;
  }

  public final synchronized void add(MatrixSelectionListener listener) {
    // find compares references, so a second registration of the same instance is ignored.
    if (find(listener) < 0) {
      MatrixSelectionListener[] newListeners;
      if (listeners == null) {
        newListeners = new MatrixSelectionListener[1];
      }
      else {
        newListeners = new MatrixSelectionListener[listeners.length+1];
        System.arraycopy(listeners,0,newListeners,0,listeners.length);
      }
      newListeners[newListeners.length-1] = listener;
      listeners = newListeners;
    }
  }

  public final synchronized void remove(MatrixSelectionListener listener) {
    int index = find(listener);
    if (index > -1) {
      // Dropping the last listener resets the field to null, so hasListeners reports false again.
      if (listeners.length == 1) {
        listeners = null;
      }
      else {
        MatrixSelectionListener[] newListeners = new MatrixSelectionListener[listeners.length-1];
        System.arraycopy(listeners,0,newListeners,0,index);
        // Removing index 1 of 4: the first copy takes old index 0, then old indexes 2 and 3 move
        // to new indexes 1 and 2.
        if (index < newListeners.length) {
          System.arraycopy(listeners,index+1,newListeners,index,newListeners.length-index);
        }
        listeners = newListeners;
      }
    }
  }

}
