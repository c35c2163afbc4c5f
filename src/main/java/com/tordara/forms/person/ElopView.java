package com.tordara.forms.person;

import com.tordara.forms.PersonFrame;
import com.tordara.swing.FioForm;

import java.awt.GridBagLayout;
import java.util.Date;

/**
 * Zalozka karty osoby: ELODB.
 * Its content is not in the sources; the tab keeps the Moses person and the ELOP date and
 * loads once per change, when it is shown.
 */
public class ElopView extends FioForm {
  /** ID osoby v Mosesu, -1 = zadna */
  private long idOsobaMoses = -1;
  /** Datum ELOP osoby */
  private Date date = null;
  /** Stays true from a change until the next refresh. */
  private boolean canRefresh = false;

  /**
   * @param parent karta osoby, ktera zalozku zobrazuje
   */
  public ElopView(PersonFrame parent) {
    super(new GridBagLayout());
  }

  public void setId(long idOsobaMoses) {
    this.idOsobaMoses = idOsobaMoses;
    canRefresh = true;
  }

  public void setDate(Date date) {
    this.date = date;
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
}
