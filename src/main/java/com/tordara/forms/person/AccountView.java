package com.tordara.forms.person;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka karty osoby: ucty ke smlouve osoby.
 * Its content is not in the sources; the tab keeps what setSmlouva give
 * and loads once per change, when it is shown.
 */
public class AccountView extends FioForm {
  /** ID smlouvy, -1 = zadna */
  private long idSmlouva = -1;
  /** Stays true from a change until the next refresh. */
  private boolean canRefresh = false;

  public AccountView() {
    super(new GridBagLayout());
  }

  public void setSmlouva(long idSmlouva) {
    this.idSmlouva = idSmlouva;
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
