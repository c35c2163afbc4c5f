package com.tordara.forms.person;

import com.tordara.forms.PersonFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka karty osoby: AML.
 * Its content is not in the sources; the tab keeps what setId give
 * and loads once per change, when it is shown.
 */
public class AmlView extends FioForm {
  /** ID osoby, -1 = zadna */
  private long idOsoba = -1;
  /** Stays true from a change until the next refresh. */
  private boolean canRefresh = false;

  /**
   * @param parent karta osoby, ktera zalozku zobrazuje
   */
  public AmlView(PersonFrame parent) {
    super(new GridBagLayout());
  }

  public void setId(long idOsoba) {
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
