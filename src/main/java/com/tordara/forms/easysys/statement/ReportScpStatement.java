/*
 * Fetches one securities-service instruction by its ciocli number and prints it through one of
 * five report templates chosen by the instruction type. The constructor binds the number and runs
 * init, which fills vals from the single result row and records typ_prikazu. print then picks the
 * template from that type.
 */
package com.tordara.forms.easysys.statement;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.Main;
import com.tordara.util.EasysysTemplateMaker;

import java.util.ResourceBundle;

public class ReportScpStatement extends RTFStatement {

  /**
   * Set only when init found a row; print does nothing while it is null.
   */
  private String typ_prikazu;
  protected static ResourceBundle res = Main.getResource();

  public ReportScpStatement(long pokyn) {
    System.out.println("Tisknu -> " + pokyn);

    infoProcedure.setProcedure("dbo.get_info_scp_sluzba_gui @ciocli=:ciocli", params);
    params.setColumns(new Column[] {new FioColumn("ciocli", 5)});
    params.setLong("ciocli", pokyn);

    // A failure in init is only reported, and because typ_prikazu is assigned last, print is then
    // skipped.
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
    if (infoProcedure.wasRightExecuted()) {
      if (infoProcedure.rowCount() > 0) {
        // Taken from the bound parameter rather than the result row, so it is the number passed to
        // the constructor.
        vals.put("CIOCLI", "" + params.getLong("ciocli"));
        vals.put("REG", formatLONG("RN_klient_nr", 10));
        vals.put("IC", formatString("ICO_id_cislo", 10));
        vals.put("isin", formatString("isin", 20));
        vals.put("bond_nazev", formatString("nazev", 25));
        vals.put("pocet", formatINT("PCS_mnozstvi", 6));
        vals.put("poplatek", formatAMO("AMO_poplatek"));
        vals.put("REG_PARTNER", formatLONG("RN_partner_nr", 10));
        vals.put("IC_PARTNER", formatString("ICO_id_cislo_partner", 10));
        vals.put("POD", formatDAT("DAT_kdy"));
        vals.put("DAT_RMS", formatDAT("DAT_datum"));
        // Status code 100 gets the s7598 text followed by the DAT_scp date; any other code gets
        // s7599 alone.
        if (infoProcedure.getString("nako").equals("100")) {
          vals.put("STATUS_TEXT", res.getString("s7598") + " " + formatDate("DAT_scp"));          
        }
        else {
          vals.put("STATUS_TEXT", res.getString("s7599"));
        }
        typ_prikazu = infoProcedure.getString("typ_prikazu");
      }
    }
  }

  @Override
  public void print() {
    if (vals == null || typ_prikazu == null) {
      return;
    }

    // Types other than SVY, SP2, SDE, SNB and SPB print nothing.
    if (typ_prikazu.equals("SVY")) {
      EasysysTemplateMaker.autoTemplate("REPORT_POKYN_SCP_INFO", vals);
    }
      else if (typ_prikazu.equals("SP2")) {
        EasysysTemplateMaker.autoTemplate("REPORT_POKYN_SCP_SP2", vals);
      }
        else if (typ_prikazu.equals("SDE")) {
          EasysysTemplateMaker.autoTemplate("REPORT_POKYN_SCP_SDE", vals);
       }
          else if (typ_prikazu.equals("SNB")) {
            EasysysTemplateMaker.autoTemplate("REPORT_POKYN_SCP_SNB", vals);
       }
            else if (typ_prikazu.equals("SPB")) {
              EasysysTemplateMaker.autoTemplate("REPORT_POKYN_SCP_SPB", vals);
         }
  }
}
