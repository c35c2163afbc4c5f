package com.tordara.forms.newPerson;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.NewPersonFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbCheckBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Krok formulare pro novou osobu: 1 - identifikace. Its check box chooses a person (fyzicka osoba)
 * or a company, which picks the next steps. Other fields of the step are not in the sources.
 */
public class Form01Ident extends FioForm implements NewPersonForm {
  /** Zaskrtnuto = fyzicka osoba, jinak firma. */
  private FdbCheckBox personCheckBox = new FdbCheckBox(res.getString("s9"));
  /** Data kroku, klice jsou nazvy sloupcu. */
  private FioDataSet data = new FioDataSet();
  /** ID zalozene osoby, -1 = zatim zadna */
  private long idOsoba = -1;

  /**
   * @param parent formular pro novou osobu
   */
  public Form01Ident(NewPersonFrame parent) {
    super(new GridBagLayout());
    add(personCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.1, 0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0));
  }

  public boolean isPerson() {
    return personCheckBox.isSelected();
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
