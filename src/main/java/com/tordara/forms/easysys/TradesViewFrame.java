/*
 * Shows trades in a single shared online window built on EasysysOnlineFrame. Rows come from
 * dbo.pkn_obchody_view_refresh, and dbo.pkn_obchody_view_init is set as the clear procedure. Both
 * run with their error dialogs turned off. A double click on a row opens InstrumentDetailFrame for
 * that row's ISIN.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.EasysysOnlineFrame;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Formular s online obchody
 */

public class TradesViewFrame extends EasysysOnlineFrame {
    private static TradesViewFrame instance = null;

    /**
     * Konstruktor pro singleton
     */
    private TradesViewFrame() {
        super(res.getString("s7447"), "easysys_trades");
        refreshDelay = 1;
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /*
	 *  Initializace formulare
	 */
    private void jbInit() {
        // The visible columns below include the balance state, match time, symbol, ISIN, volumes,
        // prices and settlement date.
        refreshProcedure.setProcedure("dbo.pkn_obchody_view_refresh", params);
        refreshProcedure.setColumns(new Column[]{
            FioColumn.getRmStavRovnovahaColumn(onlineTable, "typ_rovnovahy"),
            new FioColumn("DAT_datum_sparovani", 13, fOnlyTimeMs,  res.getString("s1878")),
            new FioColumn("symbol", 16, res.getString("s630")),
            new FioColumn("isin", 16, res.getString("s1727")),
            new FioColumn("PCS_objem_ks", 7, fdf0, res.getString("s7480")),
            new FioColumn("AMO_objem_kc", 7, fdf, res.getString("s7481")),
            new FioColumn("AMO_cena", 7, fdf, res.getString("s7482")),
            new FioColumn("AMO_zmena_ceny", 7, fdf, res.getString("s7483")),
            new FioColumn("DAT_vyporadani", 13, fDate, res.getString("s3490")),
            FioColumn.getYNColumn("FLG_priznak_algoritmu")
        });
        // spid is loaded with each row but kept out of view.
        refreshProcedure.setHiddenColumns(new Column[]{
            new FioColumn("spid")
        });
        // Both procedures are set to skip their error dialogs.
        refreshProcedure.noErrorsDialog();
        clearProcedure.noErrorsDialog();

        clearProcedure.setProcedure("dbo.pkn_obchody_view_init", params);

        onlineTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only double clicks open the detail; single clicks are ignored here.
                if (e.getClickCount() == 2) {
                    showDetailForSelected();
                }
            }
        });
    }

    /**
     * Metoda pro získání instance
     * @return instance
     */
    public static TradesViewFrame getInstance() {
        // Created lazily on first use; later calls return the same frame.
        if (instance == null) {
            instance = new TradesViewFrame();
        }
        return instance;
    }


    /**
     * Returns null when there is no table, no row is selected, or reading the value fails; in the
     * last case the error is reported through err.
     */
    public String getIsin() {
        String isin = null;
        if (onlineTable == null) {
            return isin;
        }
        String key = onlineTable.getSelectedRowKey();
        if (key == null) {
            return isin;
        }
        try {
            // The cast assumes the isin column holds a String; anything else throws and ends up in
            // the catch below.
            isin = (String) onlineTable.getValue("isin");
        } catch (Exception e) {
            err.message(e.getLocalizedMessage());
        }
        return isin;
    }

    public void showDetailForSelected() {
        String isin = getIsin();
        // With a null ISIN nothing opens, so a double click with no valid selection has no effect.
        if (isin != null) {
            InstrumentDetailFrame.showDialog(isin);
        }
    }

}
