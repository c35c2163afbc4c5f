/*
 * Clears the status of the attached LocatorControl's data set whenever that control loses keyboard
 * focus, doing nothing when no data set is attached.
 */
package com.borland.jbcl.control;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.Serializable;

class LocatorControl_FocusAdapter extends FocusAdapter implements Serializable {
  private LocatorControl lc;

  public LocatorControl_FocusAdapter(LocatorControl lc) {
    this.lc = lc;
  }

  public void focusLost(FocusEvent e) {
    if (lc.getDataSet() != null)
      lc.getDataSet().clearStatus();
  }
}
