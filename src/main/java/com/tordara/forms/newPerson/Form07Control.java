package com.tordara.forms.newPerson;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.NewPersonFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Krok formulare pro novou osobu: 7 - kontrola. It gathers the data of the earlier steps for the
 * check before storing; how it shows them is not in the sources.
 */
public class Form07Control extends FioForm implements NewPersonForm {
  /** Data vsech kroku, klice jsou nazvy sloupcu. */
  private FioDataSet data = new FioDataSet();
  /** Zaklada se fyzicka osoba (jinak firma). */
  private boolean personForm = true;
  /** ID zalozene osoby, -1 = zatim zadna */
  private long idOsoba = -1;

  /**
   * @param parent formular pro novou osobu
   */
  public Form07Control(NewPersonFrame parent) {
    super(new GridBagLayout());
  }

  public void setPersonForm(boolean personForm) {
    this.personForm = personForm;
  }

  /**
   * Adds the data of one step to the data gathered so far.
   */
  public void setFioDataSet(FioDataSet stepData) {
    data.put(stepData);
  }

  public String errors() {
    return null;
  }

  public void setIdOsoba(long idOsoba) {
    this.idOsoba = idOsoba;
  }

  public void store() {
  }

  /**
   * Forgets the data gathered for the last person.
   */
  public void clear() {
    super.clear();
    data = new FioDataSet();
  }
}
