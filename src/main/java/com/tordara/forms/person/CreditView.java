package com.tordara.forms.person;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka karty osoby: uvery osoby.
 * Its content is not in the sources; the tab keeps what setOsoba give
 * and loads once per change, when it is shown.
 */
public class CreditView extends FioForm {
  /** ID osoby, -1 = zadna */
  private long idOsoba = -1;
  /** Stays true from a change until the next refresh. */
  private boolean canRefresh = false;

  public CreditView() {
    super(new GridBagLayout());
  }

  public void setOsoba(long idOsoba) {
    this.idOsoba = idOsoba;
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
