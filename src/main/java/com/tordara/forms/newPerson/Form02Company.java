package com.tordara.forms.newPerson;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.NewPersonFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Krok formulare pro novou osobu: 2 - zakladni udaje firmy. It takes the data of the
 * identification step and creates the company when the new person is stored.
 * Its fields and the procedure creating the company are not in the sources.
 */
public class Form02Company extends FioForm implements NewPersonForm {
  private NewPersonFrame parent;
  /** Data kroku, klice jsou nazvy sloupcu. */
  private FioDataSet data = new FioDataSet();
  /** ID zalozene osoby, -1 = zatim zadna */
  private long idOsoba = -1;

  /**
   * @param parent formular pro novou osobu
   */
  public Form02Company(NewPersonFrame parent) {
    super(new GridBagLayout());
    this.parent = parent;
  }

  /**
   * Takes the data of the identification step.
   */
  public void setFioDataSet(FioDataSet data) {
    this.data = data;
  }

  public FioDataSet getFioDataSet() {
    return data;
  }

  /**
   * Creates the company and hands its id to the frame (NewPersonFrame.setIdOsoba). The procedure
   * that creates it is not in the sources, so no person is created and the frame keeps -1.
   */
  public void create() {
    log.warn("Zalozeni osoby neni k dispozici, ID osoby zustava " + parent.getOsoba());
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
