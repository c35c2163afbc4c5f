package com.tordara.forms.newPerson;

import com.tordara.forms.NewPersonFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Krok formulare pro novou osobu: 6 - osoby opravnene za osobu.
 * Its fields are not in the sources; the step has nothing to check or store of its own.
 */
public class Form06AuthorizedPersons extends FioForm implements NewPersonForm {
  /** ID zalozene osoby, -1 = zatim zadna */
  private long idOsoba = -1;

  /**
   * @param parent formular pro novou osobu
   */
  public Form06AuthorizedPersons(NewPersonFrame parent) {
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
}
