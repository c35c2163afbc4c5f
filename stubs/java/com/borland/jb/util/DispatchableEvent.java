// Stand-in for com.borland.jb.util.DispatchableEvent (JBuilder util): an event that calls the right listener method itself.
package com.borland.jb.util;

import java.util.EventListener;
import java.util.EventObject;

public abstract class DispatchableEvent extends EventObject {

  public DispatchableEvent(Object source) {
    super(source);
  }

  public abstract void dispatch(EventListener listener);
}
