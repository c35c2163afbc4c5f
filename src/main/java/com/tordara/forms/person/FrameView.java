package com.tordara.forms.person;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka karty osoby: ramce smlouvy.
 * Its content is not in the sources; the tab keeps what setSmlouva and setHistory give
 * and loads once per change, when it is shown.
 */
public class FrameView extends FioForm {
  /** ID smlouvy, -1 = zadna */
  private long idSmlouva = -1;
  /** Mod historie (casove rady). */
  private boolean history = false;
  /** Stays true from a change until the next refresh. */
  private boolean canRefresh = false;

  public FrameView() {
    super(new GridBagLayout());
  }

  public void setSmlouva(long idSmlouva) {
    this.idSmlouva = idSmlouva;
    canRefresh = true;
  }

  public void setHistory(boolean history) {
    this.history = history;
    canRefresh = true;
  }

  /**
   * Refreshes only when something changed since the last refresh.
   */
  public void canRefresh() {
    if (canRefresh) {
      refresh();
    }
  }

  public void refresh() {
    canRefresh = false;
    super.refresh();
  }
}
