// Stand-in for com.borland.jb.util.EventMulticaster (JBuilder util): a listener list that hands dispatchable events to each listener.
package com.borland.jb.util;

import java.io.Serializable;
import java.util.EventListener;

public class EventMulticaster implements Serializable {

  private transient EventListener[] listeners = new EventListener[0];

  /** Adds the listener once; a listener already there is not added again. */
  public synchronized void add(EventListener listener) {
    for (int i = 0; i < listeners.length; i++) if (listeners[i] == listener) return;
    EventListener[] l = new EventListener[listeners.length + 1];
    System.arraycopy(listeners, 0, l, 0, listeners.length);
    l[listeners.length] = listener;
    listeners = l;
  }

  public synchronized void remove(EventListener listener) {
    for (int i = 0; i < listeners.length; i++) {
      if (listeners[i] == listener) {
        EventListener[] l = new EventListener[listeners.length - 1];
        System.arraycopy(listeners, 0, l, 0, i);
        System.arraycopy(listeners, i + 1, l, i, listeners.length - i - 1);
        listeners = l;
        return;
      }
    }
  }

  public int getListenerCount() {
    return listeners.length;
  }

  /** Hands the event to every listener registered when the dispatch starts. */
  public void dispatch(DispatchableEvent event) {
    EventListener[] current = listeners;
    for (int i = 0; i < current.length; i++) event.dispatch(current[i]);
  }
}
