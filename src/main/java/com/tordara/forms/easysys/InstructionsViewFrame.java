/*
 * A single online table of instructions, with refresh and clear procedures that take ciocli from
 * params. A double-click opens InstructionDetailFrame for the selected row. getCiocli reads the
 * selected ciocli from the row key. getFioDataSet runs a lookup procedure for that ciocli and adds
 * values from the table, returning a dataset for other code to use.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.easysys.instruction.InstructionDetailFrame;
import com.tordara.swing.EasysysOnlineFrame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Tabulka, ve které se zobrazují pokyny
 */
public class InstructionsViewFrame extends EasysysOnlineFrame {

    private static InstructionsViewFrame instance = null;

    /**
     * Looks up the registration and ID for one ciocli. It reads the same params object that the
     * refresh and clear procedures use.
     */
    private EasySProcedure rcProc = new EasySProcedure(
            "dbo.pkn_gui_ciocli2reg @ciocli=:ciocli"
            , params);

    private InstructionsViewFrame() {
        super(res.getString("s24"), "easysys_instructions");
        refreshDelay = 1;

        try {
            jbInit();
        }
        catch(Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }
    private void jbInit() {
        // params gets a single column, ciocli. getFioDataSet overwrites its value before running
        // rcProc.
        params.setColumns(new Column[] {
                new FioColumn("ciocli", 5)});

        refreshProcedure.setProcedure("dbo.pkn_pokyny_view_refresh", params);
        refreshProcedure.setColumns(new Column[] {
                FioColumn.getRmStavPokynuColumn(onlineTable, "stav_rm")
              , FioColumn.getRmTypPokynuColumn(onlineTable, "typ_pokynu")
              , new FioColumn("ciocli_verze", 16, res.getString("s2391"))
              , new FioColumn("identifikace", 16, res.getString("s2177"))
              , new FioColumn("symbol", 16, res.getString("s630"))
              , new FioColumn("isin", 16, res.getString("s1727"))
              , new FioColumn("DAT_cas_podani", 13, fOnlyTime, res.getString("s1878"))
              , new FioColumn("PCS_pocet_kusu", 7, fdf0, res.getString("s1330"))
              , new FioColumn("AMO_limitni_cena", 7, fdf, res.getString("s2179"))
              , new FioColumn("PCS_va_ks", 7, fdf0, res.getString("s7420"))
              , new FioColumn("PCS_va_ks_zb", 7, fdf0, res.getString("s7421"))
              , new FioColumn("DAT_cas_obchodu", 13, fOnlyTime, res.getString("s1636"))
              , new FioColumn("PCS_po_ks_rz", 7, fdf0, res.getString("s7425"))
              , new FioColumn("AMO_tr_ce_rz", 7, fdf, res.getString("s7424"))
              , new FioColumn("AMO_vynos_na_cp", 7, fdf, res.getString("s7423"))
              , new FioColumn("AMO_poplatek", 7, fdf, res.getString("s1470"))});

        refreshProcedure.setHiddenColumns(new Column[] {
                new FioColumn("spid")
              , new FioColumn("ciocli")
              , new FioColumn("RN_rc_klienta")
              , new FioColumn("ID_ucastnik")
              , new FioColumn("INT_limit_investic")
              , new FioColumn("RN_obchodnik")
              , new FioColumn("DAT_kdy")});

        clearProcedure.setProcedure("dbo.pkn_pokyny_view_init", params);

        // Zakáže dialogy s výsledkem
        refreshProcedure.noErrorsDialog();
        clearProcedure.noErrorsDialog();

        // nastavení pořadí zobrazování sloupců v tabulce
        onlineTable.setColumnsOrder(new String[] {
                  "stav_rm", "typ_pokynu"
                , "ciocli_verze", "identifikace", "DAT_kdy", "bic", "ISIN"
                , "AMO_limitni_cena"});

        // Only a double-click opens the detail view. Single clicks just select a row.
        onlineTable.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    showDetailForSelected();
                }
            }
        });
    }

    /**
     * Creates the frame on the first call and returns that same object on every later call.
     */
    public static InstructionsViewFrame getInstance() {
        if (instance == null) {
            instance = new InstructionsViewFrame();
        }
        return instance;
    }

    /**
     * Returns the frame only if it already exists, without creating it, so the result is null
     * until getInstance has been called.
     */
    public static InstructionsViewFrame getInstanceOnly() {
        return instance;
    }

    /**
     * Writes the selected ciocli into the shared params, runs rcProc and blocks until its dataset
     * opens. It then builds a dataset with the type "R", the ISIN taken from the table's isin
     * column and ciocli_rusene, whose value is -1 when nothing is selected.
     */
    public FioDataSet getFioDataSet() {
        FioDataSet data = new FioDataSet();

        params.setLong("ciocli", getCiocli());
        rcProc.execute();
        rcProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);

        // RN_registrace and ICO_id_cislo are taken from rcProc's current row only when it returns
        // rows. Otherwise those two keys are left out of the result.
        if (rcProc.rowCount() != 0) {
            data.put("RN_registrace", Long.valueOf(rcProc.getLong("RN_registrace")));
            data.put("ICO_id_cislo", rcProc.getString("ICO_id_cislo"));
        }
        data.put("typ", "R");
        data.put("ISIN", onlineTable.getValue("isin"));
        data.put("ciocli_rusene", Long.valueOf(getCiocli()));
        return data;
    }

    /**
     * Works like InstructionsScpViewFrame.getCiocli. It returns -1 with no table or no selection,
     * and otherwise returns the key up to the first '/', trimmed and parsed. A parse failure is
     * reported through err and gives -1.
     */
    public long getCiocli() {
        long ciocli = -1;
        if (onlineTable == null) {
            return ciocli;
        }
        String key = onlineTable.getSelectedRowKey();
        if (key == null) {
            return ciocli;
        }
        try {
            int pos = key.indexOf('/');
            if (pos >= 0) {
                key = key.substring(0, pos);
            }
            ciocli = new Long(key.trim());
        }
        catch (Exception e) {
            err.message(e.getLocalizedMessage());
        }

        return ciocli;
    }

    public void showDetailForSelected() {
        long ciocli = getCiocli();
        // Skips zero and negative values, which covers the -1 that getCiocli gives when there is
        // no selection or an unparsable key.
        if (ciocli <= 0) {
            return;
        }
        InstructionDetailFrame.showDialogByCiocli(ciocli);
    }
}
