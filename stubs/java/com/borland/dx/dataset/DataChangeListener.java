// Stands in for Borland DataExpress: com.borland.dx.dataset.DataChangeListener.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface DataChangeListener extends EventListener {
  void dataChanged(DataChangeEvent event);

  /** Called before an edited row is stored; throwing vetoes the post. */
  void postRow(DataChangeEvent event) throws Exception;
}
