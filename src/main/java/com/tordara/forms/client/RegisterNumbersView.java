package com.tordara.forms.client;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka karty klienta: evidencni cisla klienta.
 * Its content is not in the sources; the tab takes the client from the header of the card
 * when clientChanged is called, after the header holds the new client.
 */
public class RegisterNumbersView extends FioForm {
  private ClientInfo clientInfo;
  /** ID konta klienta, -1 = zadny */
  private long id = -1;

  /**
   * @param clientInfo hlavicka karty klienta
   */
  public RegisterNumbersView(ClientInfo clientInfo) {
    super(new GridBagLayout());
    this.clientInfo = clientInfo;
  }

  public void clientChanged() {
    id = clientInfo.getId();
  }
}
