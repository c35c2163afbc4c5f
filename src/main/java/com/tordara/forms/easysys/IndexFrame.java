/*
 * A single online view of indexes. Its refresh procedure fills the name, value, change and
 * time-of-change columns, and its clear procedure initialises the view. Both use the inherited
 * params, and result dialogs are turned off for both.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.EasysysOnlineFrame;

public class IndexFrame extends EasysysOnlineFrame {
    private static IndexFrame instance = null;

    private IndexFrame() {
        super(res.getString("s7449"), "easysys_index");
        // The refresh delay is 10 here, while both instruction views use 1.
        refreshDelay = 10;

        try {
            jbInit();
        }
        catch(Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }
    private void jbInit() {
        refreshProcedure.setProcedure("dbo.krz_index_view_refresh", params);
        refreshProcedure.setColumns(new Column[] {
                                    new FioColumn("jmeno_indexu", 16, res.getString("s168"))
                                  , new FioColumn("AMO_hodnota_indexu", 7, fdf, res.getString("s1700"))
                                  , new FioColumn("AMO_zmena_indexu", 7, fdf, res.getString("s2902"))
                                  , new FioColumn("DAT_cas_zmeny", 13, fOnlyTimeMs, res.getString("s3017"))});

        // spid and PEN_index_type are declared as hidden, so they are not shown as table columns.
        refreshProcedure.setHiddenColumns(new Column[] {
                                      new FioColumn("spid")
                                    , new FioColumn("PEN_index_type")});

        clearProcedure.setProcedure("dbo.krz_index_view_init", params);

        // Zakáže dialogy s výsledkem
        refreshProcedure.noErrorsDialog();
        clearProcedure.noErrorsDialog();
    }

    /**
     * Creates the frame on the first call and returns that same object on every later call.
     */
    public static IndexFrame getInstance() {
        if (instance == null) {
            instance = new IndexFrame();
        }
        return instance;
    }
}
