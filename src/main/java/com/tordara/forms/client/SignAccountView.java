package com.tordara.forms.client;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka karty klienta: vzorove podpisy ke kontu.
 * Its content is not in the sources; the tab keeps the client set by setId.
 */
public class SignAccountView extends FioForm {
  /** ID konta klienta, -1 = zadny */
  private long id = -1;

  public SignAccountView() {
    super(new GridBagLayout());
  }

  public void setId(long id) {
    this.id = id;
  }
}
