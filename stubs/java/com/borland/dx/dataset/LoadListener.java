// Stands in for Borland DataExpress: com.borland.dx.dataset.LoadListener.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface LoadListener extends EventListener {
  void dataLoaded(LoadEvent event);
}
