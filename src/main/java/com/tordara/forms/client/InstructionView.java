package com.tordara.forms.client;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka karty klienta: pokyny klienta.
 * Its content is not in the sources; the tab keeps the client set by setId and loads
 * once per change, when it is shown.
 */
public class InstructionView extends FioForm {
  /** ID konta klienta, -1 = zadny */
  private long id = -1;
  /** Stays true from setId until the next refresh. */
  private boolean canRefresh = false;

  /**
   * @param parent hlavicka karty klienta, ktera zalozku zobrazuje
   */
  public InstructionView(ClientInfo parent) {
    super(new GridBagLayout());
  }

  public void setId(long id) {
    this.id = id;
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

  /**
   * The tab starts no procedure of its own, so there is nothing to stop.
   */
  public void stopAllProcedures() {
  }
}
