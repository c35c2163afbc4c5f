package com.tordara.forms.newPerson;

/**
 * Krok formulare pro novou osobu (NewPersonFrame): kontrola zadani, ID zalozene osoby a ulozeni.
 */
public interface NewPersonForm {
  /**
   * @return null, kdyz je krok vyplnen spravne, jinak text chyby
   */
  String errors();

  void setIdOsoba(long idOsoba);

  /** Ulozi krok k zalozene osobe. */
  void store();

  void clear();
}
