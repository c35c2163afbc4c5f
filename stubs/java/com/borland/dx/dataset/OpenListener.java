// Stands in for Borland DataExpress: com.borland.dx.dataset.OpenListener.
package com.borland.dx.dataset;

import java.util.EventListener;

public interface OpenListener extends EventListener {
  void opening(DataSet dataSet);
  void opened(DataSet dataSet);
  void closing(DataSet dataSet);
  void closed(DataSet dataSet);
}
