package com.tordara.forms.newPerson;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.NewPersonFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Krok formulare pro novou osobu: 4 - doklady fyzicke osoby.
 * Its fields are not in the sources; the step keeps whether the choice of documents is
 * locked (the person is not from the EU).
 */
public class Form04Doklad extends FioForm implements NewPersonForm {
  /** Data kroku, klice jsou nazvy sloupcu. */
  private FioDataSet data = new FioDataSet();
  /** ID zalozene osoby, -1 = zatim zadna */
  private long idOsoba = -1;
  /** Vyber dokladu je zamceny. */
  private boolean selectedLock = false;

  /**
   * @param parent formular pro novou osobu
   */
  public Form04Doklad(NewPersonFrame parent) {
    super(new GridBagLayout());
  }

  public void setSelectedLock(boolean selectedLock) {
    this.selectedLock = selectedLock;
  }

  public FioDataSet getFioDataSet() {
    return data;
  }

  public String errors() {
    return null;
  }

  public void setIdOsoba(long idOsoba) {
    this.idOsoba = idOsoba;
  }

  public void store() {
  }
}
