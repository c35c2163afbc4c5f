package com.tordara.forms.person2;

import com.tordara.swing.FioDialogFrame;

/**
 * Karta spolecne osoby (osoba CL). Its content is not in the sources; the single shared
 * frame keeps the person it was opened for.
 */
public class PersonFrame extends FioDialogFrame {
  private static PersonFrame instance = null;

  /** ID osoby, -1 = zadna */
  private long idOsoba = -1;

  private PersonFrame() {
    super(res.getString("s1401"), 1200, 760);
  }

  public static PersonFrame getInstance() {
    if (instance == null) {
      instance = new PersonFrame();
    }
    return instance;
  }

  public static PersonFrame getInstance(long idOsoba) {
    getInstance().setIdOsoba(idOsoba);
    return instance;
  }

  public void setIdOsoba(long idOsoba) {
    this.idOsoba = idOsoba;
  }
}
