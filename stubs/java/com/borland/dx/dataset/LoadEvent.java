// Stands in for Borland DataExpress: com.borland.dx.dataset.LoadEvent (rows of a dataset were loaded).
package com.borland.dx.dataset;

import java.util.EventObject;

public class LoadEvent extends EventObject {
  public LoadEvent(Object source) {
    super(source);
  }
}
