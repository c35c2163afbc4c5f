package com.tordara.forms.client;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka karty klienta: poznamky ke klientovi.
 * Its content is not in the sources; the tab keeps the client passed by clientChanged.
 */
public class ClientNoticesView extends FioForm {
  /** ID konta klienta, -1 = zadny */
  private long id = -1;

  /**
   * @param clientInfo hlavicka karty klienta
   */
  public ClientNoticesView(ClientInfo clientInfo) {
    super(new GridBagLayout());
  }

  public void clientChanged(long id) {
    this.id = id;
  }
}
