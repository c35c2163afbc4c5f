package com.tordara.forms.newAccount;

/**
 * Krok formulare pro zalozeni noveho klienta (NewAccountFrame): kontrola zadani, focus, ID
 * zalozeneho klienta a ulozeni.
 */
public interface NewAccountForm {
  /**
   * @return null, kdyz je krok vyplnen spravne, jinak text chyby
   */
  String errors();

  /** Preda focus komponente kroku s danym poradim. */
  void setFocusOn(int component);

  void setIdKlient(long idKlient);

  /** Ulozi krok k zalozenemu klientovi. */
  void store();

  void clear();
}
