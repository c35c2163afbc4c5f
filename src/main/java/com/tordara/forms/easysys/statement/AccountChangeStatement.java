/*
 * Runs a procedure that lists security transfers on a client's account and, for each returned row,
 * fills a map of template placeholders with formatted column values and hands it to
 * EasysysTemplateMaker under the template name REPORT_SCP_ZV. Both constructors run the procedure
 * straight away and wait until its dataset is open, and printAll then walks the rows. One
 * constructor builds the call from a client number, the other takes a procedure and parameters
 * prepared by the caller.
 */
package com.tordara.forms.easysys.statement;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioMessage;
import com.tordara.util.EasysysTemplateMaker;

import java.util.Hashtable;

public class AccountChangeStatement extends RTFStatement {

    public AccountChangeStatement(long pokyn) {
        // The pokyn argument is passed as the ciocli parameter of the procedure call.
        infoProcedure.setProcedure("dbo.vypis_cp_prevod_ciocli_gui @ciocli=:ciocli", params);
        params.setColumns(new Column[]{new FioColumn("ciocli", 5)});
        params.setLong("ciocli", pokyn);
        try {
            init();
        } catch (Exception ex) {
            err.showMessage("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * par must hold a long "ciocli" column, because printAll reads it for every row.
     */
    public AccountChangeStatement(EasySProcedure proc, FioParams par) {
        infoProcedure = proc;
        params = par;

        try {
            init();
        } catch (Exception ex) {
            err.showMessage("Chyba při počáteční inicializaci", ex);
        }
    }

    private void init() {
        infoProcedure.execute();
        // Blocks until the dataset is open, so printAll sees the rows once the constructor
        // returns.
        infoProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
    }

    public void printAll() {

        // Does nothing if the procedure failed; when it returned no rows, only the warning is
        // shown because the loop below does not run.
        if (infoProcedure.wasRightExecuted()) {
            if (infoProcedure.rowCount() == 0) {
                FioMessage.showWarningDialog(res.getString("s7971"));
            }
            for (int i = 0; i < infoProcedure.rowCount(); i++) {
                // Moves to row i first, because the format helpers read their columns from the
                // current row.
                infoProcedure.goToRow(i);
                // A new map is made for each row, so no value from an earlier row carries over.
                vals = new Hashtable<String, String>();
                vals.put("CIOCLI", "" + params.getLong("ciocli"));
                vals.put("RMS", formatLONG("RN_registrace", 15));
                vals.put("ICO", formatString("identifikacni_cislo", 15));
                vals.put("SCP", formatString("registracni_cislo", 15));
                vals.put("PRIJMENI", formatString("prijmeni", 25));
                vals.put("JMENO", formatString("jmeno", 25));
                vals.put("DAT_UCET", formatDAT("ucet_zrizen"));
                vals.put("DATUM_VYPIS", formatDAT("DAT_datum_zmeny"));
                vals.put("EMITENT", formatString("emitent_cp", 25));
                vals.put("ICO_EMITENT", formatString("ico_emitent_cp", 25));
                vals.put("BIC", formatString("bic", 17));
                vals.put("NAZEV", formatString("nazev_cp", 25));
                vals.put("ISIN", formatString("isin", 20));
                vals.put("JMHODNOTA", formatINT("jmen_hod_cp", 6));
                vals.put("MENA", formatString("jmen_hod_cp_mena", 3));
                // Keeps the first two characters of the trimmed type, for example "  AKCIE " gives
                // "AK".
                vals.put("DRUH", infoProcedure.getString("druh_cp").trim().substring(0, 2));
                vals.put("STAV_POCATEK", formatPCS("AMO_pred"));
                vals.put("ZMENA", formatPCS("AMO_zmena"));
                vals.put("CENA", formatString("deklar_cena", 10));
                vals.put("STAV_KONEC", formatPCS("AMO_po"));
                vals.put("CISLO", formatString("cislo_vypisu", 2));

                // Called once per row, so n rows produce n filled templates.
                EasysysTemplateMaker.autoTemplate("REPORT_SCP_ZV", vals);

            }


        }

    }
}
