// Stands in for Borland DataExpress: com.borland.dx.dataset.StatusListener.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface StatusListener extends EventListener {
  void statusMessage(StatusEvent event);
}
