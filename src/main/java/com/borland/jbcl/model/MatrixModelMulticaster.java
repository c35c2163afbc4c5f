/*
 * Fans one model event out to registered listeners and routes each call by the event's ID to the
 * content or structure callback. add and remove are synchronized and replace the whole array
 * rather than editing it in place. Because of that, dispatch reads one snapshot without locking,
 * and a listener added or removed during delivery does not affect the event in flight. A null
 * array means no listeners.
 */
package com.borland.jbcl.model;

import com.borland.jb.util.Diagnostic;
import com.borland.jb.util.EventMulticaster;

public class MatrixModelMulticaster implements MatrixModelListener {

  private transient MatrixModelListener[] listeners;

  public void modelContentChanged(MatrixModelEvent e) {
    if (listeners != null) {
      dispatch(e);
    }
  }

  public void modelStructureChanged(MatrixModelEvent e) {
    if (listeners != null) {
      dispatch(e);
    }
  }

  public final boolean hasListeners() {
    return listeners != null;
  }

  public final void dispatch(MatrixModelEvent e) {
    // Read the field once; a later add or remove swaps in a new array and leaves this one intact.
    MatrixModelListener[] listenersCopy = listeners;
    if (listenersCopy != null) {
      int count = listenersCopy.length;
      for (int index = 0; index < count; index++) {
        Diagnostic.trace(EventMulticaster.class,"->dispatch e="+e+" => "+listenersCopy[index]);
        {
          // IDs other than the two constants reach no callback.
          switch (e.getID()) {
            case ModelEvent.CONTENT_CHANGED:
              listenersCopy[index].modelContentChanged(e);
              break;
            case ModelEvent.STRUCTURE_CHANGED:
              listenersCopy[index].modelStructureChanged(e);
              break;
          }
        }
      }
    }
  }

  public int find(MatrixModelListener listener) {
    if (listeners != null) {
      for (int index = 0; index < listeners.length; index++) {
        if (listeners[index] == listener) {
          return index;
        }
      }
    }
    return -1;
  }

  public final synchronized void add(MatrixModelListener listener) {
    // find compares references, so adding the same instance twice is a no-op.
    if (find(listener) < 0) {
      MatrixModelListener[] newListeners;
      if (listeners == null) {
        newListeners = new MatrixModelListener[1];
      }
      else {
        newListeners = new MatrixModelListener[listeners.length+1];
        System.arraycopy(listeners,0,newListeners,0,listeners.length);
      }
      newListeners[newListeners.length-1] = listener;
      listeners = newListeners;
    }
  }

  public final synchronized void remove(MatrixModelListener listener) {
    int index = find(listener);
    if (index > -1) {
      if (listeners.length == 1) {
        listeners = null;
      }
      else {
        MatrixModelListener[] newListeners = new MatrixModelListener[listeners.length-1];
        System.arraycopy(listeners,0,newListeners,0,index);
        // Copies the tail after the removed slot. When the last slot is removed, for example index
        // 2 of 3, nothing follows it and the copy is skipped.
        if (index < newListeners.length) {
          System.arraycopy(listeners,index+1,newListeners,index,newListeners.length-index);
        }
        listeners = newListeners;
      }
    }
  }

}
