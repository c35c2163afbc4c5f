/*
 * Stores, lists and deletes quarterly figures for a bond id through the report procedures, using
 * one fixed year and quarters 1 and 2. The first test saves quarter 1 twice and quarter 2 once and
 * expects two rows, with quarter 1 holding the later value. After quarter 1 is deleted it expects
 * one row. The second test opens CompanyDataCekiaFrame on one bond, switches its finder to a
 * second bond without reloading, and clicks the row's X; only the shown bond's row must go. The
 * shared params row carries bond, year and quarter between save, select, delete and cleanup.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static com.tordara.util.imports.DialogAnswers.field;
import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;

import com.tordara.forms.CompanyDataCekiaFrame;
import com.tordara.swing.BondFinder;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * An issuer's quarterly figures (CompanyDataCekiaFrame) on the database stand-in: saving a quarter
 * again changes its row, another quarter gets its own row, and a deleted quarter goes.
 */
public class CompanyDataCekiaProcedureTest {

    private static final String STORE = "fioowner.aron_cen_cekia_report_upd @seskey=:seskey,@ID_cenina=:ID_cenina,"
            + "@ICO_emitenta=:ICO_emitenta,@INT_rok=:INT_rok,@INT_kvartal=:INT_kvartal,@AMO_aktiva=:AMO_aktiva,@USR_kdo=:USR_kdo";
    private static final String SELECT = "fioowner.aron_cen_cekia_report_sel @seskey=:seskey,@ID_cenina=:ID_cenina,@INT_rok_min=0,"
            + "@INT_kvartal_min=0";
    private final long security = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = params("ID_cenina", "ICO_emitenta", "INT_rok", "INT_kvartal", "AMO_aktiva", "USR_kdo");
        params.setLong("ID_cenina", security);
        params.setInt("INT_rok", 2025);
    }

    @After
    public void close() {
        try {
            // Both quarters a test can store are deleted for the bond in params, so cleanup works
            // however far a test got; this relies on ID_cenina holding security again when it
            // runs.
            for (int quarter = 1; quarter <= 2; quarter++) {
                params.setInt("INT_kvartal", quarter);
                run(dataModule, "fioowner.aron_cen_cekia_report_del @seskey=:seskey,@ID_cenina=:ID_cenina,@INT_rok=:INT_rok,"
                        + "@INT_kvartal=:INT_kvartal", params);
            }
        } finally {
            dataModule.close();
        }
    }

    /**
     * Sets quarter and assets in the shared params and stores them; the bond and year are whatever
     * params hold at the call.
     */
    private void save(int quarter, double assets) {
        params.setInt("INT_kvartal", quarter);
        params.setDouble("AMO_aktiva", assets);
        run(dataModule, STORE, params);
    }

    @Test
    public void quarterSavedAgainIsChangedAndDeletedQuarterGoes() {
        save(1, 1000);
        // Saving quarter 1 again with 2000 must change the existing row, not add one, so two rows
        // are expected below rather than three.
        save(1, 2000);
        save(2, 3000);
        FioProcedureImpl figures = run(dataModule, SELECT, params);
        assertEquals(2, figures.rowCount());
        for (int i = 0; i < 2; i++) {
            figures.goToRow(i);
            // Rows are matched by their quarter rather than by position: quarter 1 must hold 2000
            // and quarter 2 must hold 3000.
            assertEquals(figures.getInt("INT_kvartal") == 1 ? 2000 : 3000, figures.getDouble("AMO_aktiva"), 0.001);
        }

        params.setInt("INT_kvartal", 1);
        // INT_kvartal is set back to 1 because the last save left it at 2.
        run(dataModule, "fioowner.aron_cen_cekia_report_del @seskey=:seskey,@ID_cenina=:ID_cenina,@INT_rok=:INT_rok,"
                + "@INT_kvartal=:INT_kvartal", params);
        figures = run(dataModule, SELECT, params);
        assertEquals(1, figures.rowCount());
        assertEquals(2, figures.getInt("INT_kvartal"));
    }

    @Test
    public void crossDeletesTheQuarterOfTheBondTheTableShows() throws Exception {
        // The neighbouring id serves as the second bond, whose quarter 1 row must survive the
        // click.
        long other = security + 1;
        params.setLong("ID_cenina", other);
        save(1, 2000);
        params.setLong("ID_cenina", security);
        save(1, 1000);
        // A second data module from StandInAron is held open while the frame is used and is closed
        // in finally.
        FDataModuleImpl aron = StandInAron.connect();
        try (DialogAnswers answers = new DialogAnswers(null)) {
            CompanyDataCekiaFrame[] frame = new CompanyDataCekiaFrame[1];
            EventQueue.invokeAndWait(() -> {
                frame[0] = CompanyDataCekiaFrame.getInstance();
                ((BondFinder) field(frame[0], "finder")).fillWithValues(security, null, null, null);
                frame[0].refresh();
            });
            FioProcedure shown = (FioProcedure) field(frame[0], "procedure");
            shown.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            assertEquals(1, shown.rowCount());
            // another bond picked in the finder, the table not reloaded: X on the row shown
            EventQueue.invokeAndWait(() -> {
                ((BondFinder) field(frame[0], "finder")).fillWithValues(other, null, null, null);
                ((FioButtonRenderer) shown.getColumn("x").getItemPainter()).click(null);
            });
            // The deletion is polled for up to 100 times, 100 ms apart, because the click may
            // return before the row is gone; params still name security, the bond the table shows.
            FioProcedureImpl left = run(dataModule, SELECT, params);
            for (int i = 0; i < 100 && left.rowCount() > 0; i++) {
                Thread.sleep(100);
                left = run(dataModule, SELECT, params);
            }
            assertEquals(0, left.rowCount());
            params.setLong("ID_cenina", other);
            // The bond now picked in the finder must still have its row.
            assertEquals(1, run(dataModule, SELECT, params).rowCount());
        } finally {
            // The other bond's row is deleted here whatever the outcome, and ID_cenina is set back
            // to security so the @After cleanup deletes the shown bond's quarters; aron is closed
            // last.
            params.setLong("ID_cenina", other);
            params.setInt("INT_kvartal", 1);
            run(dataModule, "fioowner.aron_cen_cekia_report_del @seskey=:seskey,@ID_cenina=:ID_cenina,@INT_rok=:INT_rok,"
                    + "@INT_kvartal=:INT_kvartal", params);
            params.setLong("ID_cenina", security);
            aron.close();
        }
    }
}
