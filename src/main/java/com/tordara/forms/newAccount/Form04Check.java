package com.tordara.forms.newAccount;

import com.tordara.forms.NewAccountFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Krok formulare pro noveho klienta: kontrola osoby pred zalozenim.
 * Its content is not in the sources; the step keeps the person and the new client and has
 * nothing to check or store of its own.
 */
public class Form04Check extends FioForm implements NewAccountForm {
  /** ID osoby, -1 = zadna */
  private long idOsoba = -1;
  /** ID zalozeneho klienta, -1 = zatim zadny */
  private long idKlient = -1;

  /**
   * @param parent formular pro noveho klienta
   */
  public Form04Check(NewAccountFrame parent) {
    super(new GridBagLayout());
  }

  public void setIdOsoba(long idOsoba) {
    this.idOsoba = idOsoba;
  }

  public String errors() {
    return null;
  }

  public void setFocusOn(int component) {
  }

  public void setIdKlient(long idKlient) {
    this.idKlient = idKlient;
  }

  public void store() {
  }
}
