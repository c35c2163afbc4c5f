package com.tordara.forms.clientAdd;

import com.tordara.swing.FioForm;
import com.tordara.swing.FioInternalFrame;

import java.awt.GridBagLayout;

/**
 * Zalozka formulare pro novou osobu (AddPersonFrame): fyzicka osoba.
 * Its fields and the procedure storing the person are not in the sources; the tab keeps the
 * frame it was opened from.
 */
public class PersonFyzAdd extends FioForm {
  /** Okno, ze ktereho byl formular otevren. */
  private FioInternalFrame parent;

  public PersonFyzAdd() {
    super(new GridBagLayout());
  }

  public void setParent(FioInternalFrame parent) {
    this.parent = parent;
  }
}
