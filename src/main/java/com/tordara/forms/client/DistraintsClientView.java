package com.tordara.forms.client;

import com.tordara.forms.ClientFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka karty klienta: exekuce na obchodni ucet klienta.
 * Its content is not in the sources; the tab keeps the client set by setIdObchUcet and loads
 * once per change, when it is shown.
 */
public class DistraintsClientView extends FioForm {
  /** ID obchodniho uctu klienta, -1 = zadny */
  private long idObchUcet = -1;
  /** Stays true from setIdObchUcet until the next refresh. */
  private boolean canRefresh = false;

  /**
   * @param parent karta klienta, ktera zalozku zobrazuje
   */
  public DistraintsClientView(ClientFrame parent) {
    super(new GridBagLayout());
  }

  public void setIdObchUcet(long idObchUcet) {
    this.idObchUcet = idObchUcet;
    canRefresh = true;
  }

  /**
   * Refreshes only when the client changed since the last refresh.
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
