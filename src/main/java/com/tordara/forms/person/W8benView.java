package com.tordara.forms.person;

import com.tordara.forms.PersonFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka karty osoby: formular W-8BEN osoby.
 * Its content is not in the sources; the tab keeps what setOsid give
 * and loads once per change, when it is shown.
 */
public class W8benView extends FioForm {
  /** OSID osoby */
  private String osid = null;
  /** Stays true from a change until the next refresh. */
  private boolean canRefresh = false;

  /**
   * @param parent karta osoby, ktera zalozku zobrazuje
   */
  public W8benView(PersonFrame parent) {
    super(new GridBagLayout());
  }

  public void setOsid(String osid) {
    this.osid = osid;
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
