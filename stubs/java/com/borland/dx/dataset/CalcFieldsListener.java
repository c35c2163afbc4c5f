// Stands in for Borland DataExpress: com.borland.dx.dataset.CalcFieldsListener (fills calculated columns of a row).
package com.borland.dx.dataset;

import java.util.EventListener;

public interface CalcFieldsListener extends EventListener {
  void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted);
}
