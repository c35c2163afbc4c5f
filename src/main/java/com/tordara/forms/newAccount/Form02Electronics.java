package com.tordara.forms.newAccount;

import com.tordara.forms.NewAccountFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Krok formulare pro noveho klienta: elektronicke bankovnictvi (eBroker).
 * Its fields are not in the sources; the step keeps the contract type and the proposed
 * eBroker name, and as nothing on it asks for eBroker, the client gets none.
 */
public class Form02Electronics extends FioForm implements NewAccountForm {
  /** Typ smlouvy zvoleny v prvnim kroku. */
  private int contractType = -1;
  /** Navrzene jmeno pro eBroker. */
  private String ebrName = "";
  /** Klient je firma. */
  private boolean company = false;
  /** ID zalozeneho klienta, -1 = zatim zadny */
  private long idKlient = -1;

  /**
   * @param parent formular pro noveho klienta
   */
  public Form02Electronics(NewAccountFrame parent) {
    super(new GridBagLayout());
  }

  public void setContractType(int contractType) {
    this.contractType = contractType;
  }

  /**
   * @param name jmeno klienta
   * @param company klient je firma
   */
  public void setEbrName(String name, boolean company) {
    this.ebrName = name;
    this.company = company;
  }

  public boolean hasEbr() {
    return false;
  }

  public String getEbrName() {
    return ebrName;
  }

  /** No eBroker password is made on this step, so it is empty. */
  public String getEbrPass() {
    return "";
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
