/*
 * Gives the text parameters of a branch, looked up by numeric parameter type through the
 * aron_get_pobocka_parametry procedure. An instance loads the rows for one branch id when it is
 * built, while the static get shares a single procedure, loaded lazily without a branch id. Both
 * lookups move the cursor to the requested type, check the row they land on, and return a marker
 * text instead of failing when the type is missing.
 */
package com.tordara.util;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;

/**
 * Parametry pobocek
 * Kazda pobocka muze mit jine parametry
 */
public class BranchParameters {

  /**
   * Parameter type ids for getParam and get, matched against PEN_typ_parametr.
   */
  public static final int NAZEV = 1;
  public static final int POPIS = 2;
  public static final int NADPIS_POKYNY = 3;
  public static final int NADPIS_SLUZBA = 4;
  public static final int SIDLO = 5;
  public static final int ZADOST_POKYN = 6;
  public static final int ZADOST_SLUZBA = 7;
  public static final int SOUHLAS_POKYN = 8;
  public static final int SOUHLAS_SLUZBA = 9;
  public static final int PATA_POKYN = 10;
  public static final int PATA_SLUZBA = 11;
  public static final int PODPIS_POKYN = 12;
  public static final int PODPIS_SLUZBA = 13;
  public static final int PODPIS_KDE = 14;
  public static final int NAZEV_POD = 15;
  public static final int ZADOST_RUSAK = 16;
  public static final int NADPIS_PREVOD = 17;
  public static final int PATA_VYPIS = 18;
  public static final int POKYN_KONVERZE_NADPIS = 19;
  public static final int PATA_BAFIO = 20;
  public static final int PATA_ZALOZNA = 21;

  /**
   * Ids 22 to 33 have no constant here.
   */
  public static final int PGRLF_ZADOST = 34;
  public static final int ANP_PATA_POKLADNA = 35;

  private FioProcedure proc = FioProcedureManager.get().newFioProcedure();
  private FioParams param = new FioParams();

  /** Konstruktor pro online parametry */
  public BranchParameters(long idPobocka) {
    // The branch id is bound as the one parameter, and the procedure text also passes the session
    // key.
    param.setColumns(new Column[] { new FioColumn("ID_pobocka_fio", 5)});
    param.setLong("ID_pobocka_fio", idPobocka);

    proc.setProcedure("fioowner.aron_get_pobocka_parametry @seskey=:seskey, @ID_pobocka_fio=:ID_pobocka_fio", param);
    proc.setColumns(new Column[] {
        new FioColumn("PEN_typ_parametr", 5),
        new FioColumn("popis")
    });
    // Runs in the constructor, so getParam works on rows that are already loaded.
    proc.execute();
  }

  /** Vrati lokalni parametr id
   * @param parameter ID parametru
   * @return Hodnota parametru (ve forme retezce)
   */
  public String getParam(long parameter) {
    proc.goToRow("PEN_typ_parametr",
            parameter, true);

    // When no row has the requested type, the current row belongs to another type, so its text
    // must not be returned.
    if (proc.getLong("PEN_typ_parametr") != parameter) {
      return "!!!NEZNAMA HODNOTA PRO " + parameter;
    }

    return proc.getString("popis");
  }

  ///////////////////// Staticke veci ////////////////////////
  private static FioProcedure branchProcedure = FioProcedureManager.get().newFioProcedure();

  /** Vrati parametr id
   * @param parameter ID parametru
   * @return Hodnota parametru (ve forme retezce)
   */
  public static String get(long parameter) {
    // lenivy start
    if (!branchProcedure.isLoaded()) {
      // load runs only while branchProcedure reports that it is not loaded, and later calls reuse
      // the same rows.
      load();
    }

    branchProcedure.goToRow("PEN_typ_parametr",
            parameter, true);

    if (branchProcedure.getLong("PEN_typ_parametr") != parameter) {
      return "!!!NEZNAMA HODNOTA PRO " + parameter;
    }

    return branchProcedure.getString("popis");
  }

  /** Nahraje vsechny aktualni parametry */
  private static void load() {
    // No branch id is passed here, only the session key.
    branchProcedure.setProcedure("fioowner.aron_get_pobocka_parametry @seskey=:seskey",
                                   new FioParams());

    branchProcedure.setColumns(new Column[] {
        new FioColumn("PEN_typ_parametr", 5),
        new FioColumn("popis")
    });
    branchProcedure.execute();
  }
}
