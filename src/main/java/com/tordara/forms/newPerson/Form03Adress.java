package com.tordara.forms.newPerson;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.NewPersonFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Krok formulare pro novou osobu: 3 - adresa.
 * Its fields are not in the sources; the step has nothing to check or store of its own.
 */
public class Form03Adress extends FioForm implements NewPersonForm {
  /** Data kroku, klice jsou nazvy sloupcu. */
  private FioDataSet data = new FioDataSet();
  /** ID zalozene osoby, -1 = zatim zadna */
  private long idOsoba = -1;

  /**
   * @param parent formular pro novou osobu
   */
  public Form03Adress(NewPersonFrame parent) {
    super(new GridBagLayout());
  }

  public String errors() {
    return null;
  }

  public void setIdOsoba(long idOsoba) {
    this.idOsoba = idOsoba;
  }

  public void store() {
  }

  public FioDataSet getFioDataSet() {
    return data;
  }
}
