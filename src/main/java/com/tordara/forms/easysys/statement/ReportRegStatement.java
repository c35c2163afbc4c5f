/*
 * Loads one registration record through a stored procedure and turns it into named text values for
 * a printed registration report. The constructor binds the record id and runs init. init waits for
 * the dataset, copies formatted columns into the inherited vals map and derives three statement
 * texts from a four-digit code through setVypis. print then hands the map to the REPORT_REGISTRACE
 * template, so it must run after construction has filled vals.
 */
package com.tordara.forms.easysys.statement;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.util.EasysysTemplateMaker;
import com.tordara.util.FFormatter;

public class ReportRegStatement extends RTFStatement {

  /**
   * Statement texts derived by setVypis and copied into vals as vypisy, vypis_zavislost and
   * vypis_podoba; they stay empty unless the code has exactly four characters.
   */
  private String statementPeriod = "";
  private String zavislost = "";
  private String look = "";

  public ReportRegStatement(long id) {
    System.out.println("Tisknu -> " + id);

    params.setColumns(new Column[] {new FioColumn("ID_dv_akt_stav_reg")});
    infoProcedure.setProcedure("dbo.reg_stav_report @ID_dv_akt_stav_reg=:ID_dv_akt_stav_reg", params);
    params.setLong("ID_dv_akt_stav_reg", id);
    // Initialization errors are reported through err and not rethrown, so the object is still
    // created and print works with whatever vals holds.
    try {
      init();
    }
    catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void init() {

    infoProcedure.execute();
    infoProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    // Nothing is put into vals when the call failed or returned no row.
    if (infoProcedure.wasRightExecuted()) {
      if (infoProcedure.rowCount() > 0) {
        vals.put("registrace", formatLONG("RN_registrace", 10));
        vals.put("ico", formatString("ICO_id_cislo", 10));
        vals.put("osoba_typ", formatString("osoba_typ", 10));
        vals.put("zakaznik_typ", formatString("zakaznik_typ", 10));
        vals.put("prijmeni", formatString("prijmeni", 5));
        vals.put("jmeno", formatString("jmeno", 5));
        vals.put("titul", formatString("titul", 5));
        vals.put("ulice", formatString("ulice", 5));
        vals.put("obec", formatString("obec", 5));
        vals.put("psc", formatString("psc", 5));
        vals.put("stat_kod", formatLONG("ID_zeme", 3));
        vals.put("stat_nazev", formatString("zeme_nazev", 3));
        vals.put("email", formatString("email", 5));
        vals.put("telefon", formatString("tel_cislo", 5));
        vals.put("zastupce", formatString("zastupce", 10));
        // A zero account value leaves the scp_ucet key out of the map entirely.
        if (infoProcedure.getLong("scp_ucet") != 0) {
          vals.put("scp_ucet", formatLONG("scp_ucet", 5));
        }
        vals.put("scp", formatString("registrace_typ", 1));
        vals.put("prislusnost_kod", formatLONG("ID_statni_prislusnost", 3));
        vals.put("prislusnost_nazev", formatString("statni_prislusnost", 3));
        vals.put("dane_kod", formatLONG("ID_danova_prislusnost", 3));
        vals.put("dane_nazev", formatString("danova_prislusnost", 3));

        // The integer code is turned into its decimal text so each digit can be read by position.
        setVypis("" + infoProcedure.getInt("vypis"));

        vals.put("vypisy", this.statementPeriod);
        vals.put("vypis_zavislost", this.zavislost);
        vals.put("vypis_podoba", this.look);
        vals.put("ucet", formatString("cislo_uctu", 5));
        vals.put("ucet_banka", formatString("banka_kod", 5));
        vals.put("ucet_ss", formatString("spec_symbol", 5));
        vals.put("NAKO", formatString("nako", 5));
        vals.put("STATUS_TEXT", formatString("reg_stav", 1));
        vals.put("datum", formatDAT("DAT_podani"));
        vals.put("poplatek", "" + FFormatter.formatDouble(infoProcedure.getDouble("poplatek")));
      }
    }
  }

  private void setVypis(String vypis) {
    if (vypis.length() != 4) {
      return;
    }

    // Each of the first three characters selects one resource text, and the fourth is never read;
    // for example code 3120 gives s7185, s7190 and s7194. Unlisted digits, or a leading minus sign
    // (which getNumericValue turns into -1), fall to the empty default.
    switch (Character.getNumericValue(vypis.charAt(0))) {
      case 3: statementPeriod = res.getString("s7185"); break;
      case 5: statementPeriod = res.getString("s7187"); break;
      case 6: statementPeriod = res.getString("s7188"); break;
      default: statementPeriod = ""; break;
    }

    switch (Character.getNumericValue(vypis.charAt(1))) {
      case 1: zavislost = res.getString("s7190"); break;
      case 2: zavislost = res.getString("s7191"); break;
      default: zavislost = ""; break;
    }

    switch (Character.getNumericValue(vypis.charAt(2))) {
      case 1: look = res.getString("s7193"); break;
      case 2: look = res.getString("s7194"); break;
      case 3: look = res.getString("s7195"); break;
      default: look = ""; break;
    }
  }

  @Override
  public void print() {
    if (vals == null) {
      return;
    }
    EasysysTemplateMaker.autoTemplate("REPORT_REGISTRACE", vals);
  }
}
