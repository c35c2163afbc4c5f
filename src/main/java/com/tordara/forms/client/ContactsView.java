package com.tordara.forms.client;

import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;

/**
 * Zalozka kontakty na karte klienta i na karte osoby.
 * Its content is not in the sources; the tab keeps the person (and the client account when
 * shown on the client card) and the history mode, and loads once per change, when it is shown.
 */
public class ContactsView extends FioForm {
  /** ID osoby, -1 = zadna */
  private long idOsoba = -1;
  /** ID konta klienta, -1 = karta osoby bez konta */
  private long idKlient = -1;
  /** Mod historie (casove rady). */
  private boolean history = false;
  /** Stays true from a change of person, account or mode until the next refresh. */
  private boolean canRefresh = false;

  public ContactsView() {
    super(new GridBagLayout());
  }

  /**
   * Person card: the person alone, with no client account.
   */
  public void setIdOsoba(long idOsoba) {
    setIdOsoba(idOsoba, -1);
  }

  /**
   * Client card: the person of the client and the client account.
   */
  public void setIdOsoba(long idOsoba, long idKlient) {
    this.idOsoba = idOsoba;
    this.idKlient = idKlient;
    canRefresh = true;
  }

  public void setHistory(boolean history) {
    this.history = history;
    canRefresh = true;
  }

  /**
   * Refreshes only when something changed since the last refresh.
   */
  public void canRefresh() {
    if (canRefresh) {
      refresh();
    }
  }

  public void refresh() {
    canRefresh = false;
    super.refresh();
  }

  /**
   * The tab starts no procedure of its own, so there is nothing to stop.
   */
  public void stopAllProcedures() {
  }
}
