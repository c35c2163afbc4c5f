// Stands in for Borland DataExpress: com.borland.dx.dataset.NavigationListener.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface NavigationListener extends EventListener {
  void navigated(NavigationEvent event);
}
