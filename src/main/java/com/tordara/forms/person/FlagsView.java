package com.tordara.forms.person;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Zalozka karty osoby: priznaky osoby, as fioowner.aron_osoba_priznaky gives them (PersonFrame
 * shows the tab only to users allowed to run that procedure).
 */
public class FlagsView extends FioForm {
  private FioParams params = new FioParams(new Column[] {
      new FioColumn("seskey", 5),
      new FioColumn("ID_osoba", 5),
      new FioColumn("FLG_historie", 4)});
  private FioProcedure procedure = FioProcedureManager.get().newFioProcedure(
      "fioowner.aron_osoba_priznaky @seskey=:seskey,@ID_osoba=:ID_osoba,@FLG_historie=:FLG_historie",
      params);
  private FdbTable table = new FdbTable("person_flags", procedure);
  /** ID smlouvy, -1 = zadna */
  private long idSmlouva = -1;
  /** Stays true from a change until the next refresh. */
  private boolean canRefresh = false;

  public FlagsView() {
    super(new GridBagLayout());
    params.setInt("FLG_historie", 0);
    procedure.setColumns(new Column[] {
        new FioColumn("PEN_klic", 4),
        new FioColumn("PEN_hodnota", 4)});
    add(new FdbScrollPane(table), new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
  }

  public void setOsoba(long idOsoba) {
    params.setLong("ID_osoba", idOsoba);
    canRefresh = true;
  }

  public void setSmlouva(long idSmlouva) {
    this.idSmlouva = idSmlouva;
    canRefresh = true;
  }

  public void setHistory(boolean history) {
    params.setInt("FLG_historie", history ? 1 : 0);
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
    table.fillFromDb();
    super.refresh();
  }
}
