package com.tordara.forms.newPerson;

import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.NewPersonFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Krok formulare pro novou osobu: 2 - zakladni udaje fyzicke osoby. It takes the data of the
 * identification step and creates the person when the new person is stored.
 * Its fields and the procedure creating the person are not in the sources.
 */
public class Form02Person extends FioForm implements NewPersonForm {
  private NewPersonFrame parent;
  /** Data kroku, klice jsou nazvy sloupcu. */
  private FioDataSet data = new FioDataSet();
  /** ID zalozene osoby, -1 = zatim zadna */
  private long idOsoba = -1;

  /**
   * @param parent formular pro novou osobu
   */
  public Form02Person(NewPersonFrame parent) {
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
   * Necizinec bez dokladu: the wizard then skips documents, contacts and authorizations. None of
   * this step's fields marks it, so it is never the case.
   */
  public boolean isNN() {
    return false;
  }

  /**
   * Creates the person and hands its id to the frame (NewPersonFrame.setIdOsoba). The procedure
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
