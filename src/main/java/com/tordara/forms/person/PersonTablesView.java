package com.tordara.forms.person;

import com.tordara.forms.PersonFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Tabulky v horni casti karty osoby.
 * Their content is not in the sources; the panel keeps the person set by setId.
 */
public class PersonTablesView extends FioForm {
  /** ID osoby, -1 = zadna */
  private long idOsoba = -1;

  /**
   * @param parent karta osoby, ktera panel zobrazuje
   */
  public PersonTablesView(PersonFrame parent) {
    super(new GridBagLayout());
  }

  public void setId(long idOsoba) {
    this.idOsoba = idOsoba;
  }
}
