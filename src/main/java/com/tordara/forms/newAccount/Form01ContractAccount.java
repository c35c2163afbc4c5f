package com.tordara.forms.newAccount;

import com.tordara.forms.NewAccountFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Krok formulare pro noveho klienta: vyber typu smlouvy a uctu. When the client is stored, it
 * creates the client and hands its id to the frame (NewAccountFrame.setIdKlient).
 * Its fields and the procedure creating the client are not in the sources.
 */
public class Form01ContractAccount extends FioForm implements NewAccountForm {
  private NewAccountFrame parent;
  /** PEN_typ_osoby osoby, pro kterou se klient zaklada. */
  private int personType = -1;
  /** NID lze menit (osoba neni z CR). */
  private boolean nidEditable = false;
  /** Typ smlouvy, -1 = nezvoleny */
  private int contractType = -1;
  /** ID zalozeneho klienta, -1 = zatim zadny */
  private long idKlient = -1;

  /**
   * @param parent formular pro noveho klienta
   */
  public Form01ContractAccount(NewAccountFrame parent) {
    super(new GridBagLayout());
    this.parent = parent;
  }

  public void setPersonType(int personType) {
    this.personType = personType;
  }

  public void setNidEditable(boolean nidEditable) {
    this.nidEditable = nidEditable;
  }

  public int getContractType() {
    return contractType;
  }

  /**
   * The procedure that creates the client is not in the sources, so no client is created
   * and the frame keeps -1, with which it stores nothing.
   */
  public void create() {
    log.warn("Zalozeni klienta neni k dispozici, ID klienta zustava " + parent.getIdKlient());
  }

  /** Zeme danove rezidence (CRS); the step has no field for it, so it is empty. */
  public String getTaxCountry() {
    return "";
  }

  /** Danove identifikacni cislo (CRS); the step has no field for it, so it is empty. */
  public String getTin() {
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
