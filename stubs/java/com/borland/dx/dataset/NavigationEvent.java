// Stands in for Borland DataExpress: com.borland.dx.dataset.NavigationEvent.
package com.borland.dx.dataset;

import java.util.EventObject;

public class NavigationEvent extends EventObject {
  public NavigationEvent(Object source) {
    super(source);
  }
}
