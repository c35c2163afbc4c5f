package com.tordara.forms.person2;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.NewPersonFrame;

/**
 * Kontroly osoby pred zalozenim uctu: zeme osoby (PEN_stat z fioowner.aron_osoba_info) je
 * zakazana, nebo neni CR ani SR. executeCheck sets both results for one person; a person the
 * procedure does not find fails neither check.
 */
public class PersonChecker {
  private FioParams params = new FioParams(new Column[] {
      new FioColumn("seskey"),
      new FioColumn("ID_osoba", 5)});
  private FioProcedure infoProcedure = FioProcedureManager.get().newFioProcedure(
      "fioowner.aron_osoba_info @seskey=:seskey, @ID_osoba=:ID_osoba, @osid=null,@PEN_osid=1,"
      + "@ID_klient_smlouva=null,@ID_klient_ucet=null", params);

  private boolean errZakazanaZemeOffshore = false;
  private boolean errNotCzSkZeme = false;

  public void executeCheck(long idOsoba) {
    errZakazanaZemeOffshore = false;
    errNotCzSkZeme = false;
    params.setLong("ID_osoba", idOsoba);
    infoProcedure.execute(true);
    if (infoProcedure.rowCount() < 1) {
      return;
    }
    int zeme = infoProcedure.getInt("PEN_stat");
    errZakazanaZemeOffshore = NewPersonFrame.checkIsZakazanaZeme(zeme);
    errNotCzSkZeme = zeme != FioPenCache.STAT_CZ && zeme != FioPenCache.STAT_SK;
  }

  /** Zeme osoby je na seznamu zakazanych zemi. */
  public boolean isErrZakazanaZemeOffshore() {
    return errZakazanaZemeOffshore;
  }

  /** Zeme osoby neni Ceska ani Slovenska republika. */
  public boolean isErrNotCzSkZeme() {
    return errNotCzSkZeme;
  }
}
