package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import java.sql.Date;

import com.borland.dx.dataset.Column;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The exports on the database stand-in: ExportScp's header makes a batch of the rows waiting for
 * the profile, its rows come in order, and once confirmed nothing waits; OsidExport's "new"
 * list gives the persons whose first account was opened in the period; the FTRD export hands over
 * each operation once.
 */
public class ExportsProcedureTest {

    private final long id = uniqueId();
    /**
     * For a non-negative id the profile lies in 1000000..1999999. For example, an id of 123456789
     * gives 456789 + 1000000 = 1456789.
     */
    private final int profile = (int) (id % 1000000L) + 1000000;
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = new FioParams();
        // davka stays unset until the SCP test stores the batch id that the header returns.
        params.setColumns(new Column[] {new FioColumn("davka", 5), new FioColumn("profil", 4), new FioColumn("ID", 5),
                new FioColumn("name")});
        params.setInt("profil", profile);
        params.setLong("ID", id);
        params.setString("name", "Exported " + id);
    }

    @After
    public void close() {
        try {
            // Export rows and batches are removed before the profile row that they name.
            run(dataModule, "delete from fioowner.scp_export_radek where PEN_scp_scp_profil = :profil", params);
            run(dataModule, "delete from fioowner.scp_export_davka where PEN_scp_scp_profil = :profil", params);
            run(dataModule, "delete from fioowner.scp_export_profil where PEN_scp_scp_profil = :profil", params);
            run(dataModule, "delete from fioowner.klient_ucet where ID_klient_ucet = :ID", params);
            run(dataModule, "delete from fioowner.osoba where ID_osoba = :ID", params);
            run(dataModule, "delete from fioowner.pobocka_view_operace where \"ID_operace\" = :ID", params);
            run(dataModule, "delete from fioowner.cus_export_ftrd where \"ID_operace\" = :ID", params);
        } finally {
            dataModule.close();
        }
    }

    /**
     * Runs the header for the profile in params. The SCP test calls it twice: once to open the
     * batch and once after confirmation to see what still waits.
     */
    private FioProcedureImpl header() {
        return run(dataModule, "fioowner.aron_scp_scp_exp_hlavicka @seskey=:seskey,@PEN_scp_scp_profil=:profil", params);
    }

    @Test
    public void scpBatchTakesTheWaitingRowsUntilConfirmed() {
        run(dataModule, "insert into fioowner.scp_export_profil values (:profil, 'SCPOUT')", params);
        // Two waiting rows are inserted in the order A then B; the row check below relies on that
        // order.
        run(dataModule, "insert into fioowner.scp_export_radek (PEN_scp_scp_profil, scp_data1) values (:profil, 'A1;'), (:profil, 'B1;')",
                params);

        FioProcedureImpl head = header();
        // pocet is the number of rows the header put into the batch: both waiting rows.
        assertEquals(2, head.getInt("pocet"));
        assertEquals("SCPOUT", head.getString("file_name"));
        params.setLong("davka", head.getLong("ID_scp_scp_export_davka"));
        FioProcedureImpl rows = run(dataModule, "fioowner.aron_scp_scp_exp_radky @seskey=:seskey, @ID_scp_scp_export_davka=:davka", params);
        assertEquals(2, rows.rowCount());
        // Index 1 is the second row, so B1 here means the rows come back in the order they were
        // inserted.
        rows.goToRow(1);
        assertEquals("B1;", rows.getString("scp_data1"));

        run(dataModule, "fioowner.aron_scp_scp_exp_potvrzeni @seskey=:seskey,@ID_scp_scp_export_davka=:davka", params);
        // After confirmation a fresh header finds no waiting rows, so its batch count is 0.
        assertEquals(0, header().getInt("pocet"));
    }

    @Test
    public void kcpListOfNewPersonsHasTheirAddress() {
        run(dataModule, "insert into fioowner.osoba (ID_osoba, nazev_osoby, ulice, mesto, psc, nazev_zeme, osid) "
                + "values (:ID, :name, 'Main 1', 'Brno', '60200', 'CZ', 'X' || :ID)", params);
        // The account is opened on a day inside the period queried below, which makes the person
        // count as new.
        run(dataModule, "insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba, DAT_vznik) values (:ID, :ID, '2026-04-15')", params);

        // The period goes in a separate FioParams, so the shared params stay untouched.
        FioParams period = params("DAT_od", "DAT_do");
        period.setDate("DAT_od", Date.valueOf("2026-04-01"));
        period.setDate("DAT_do", Date.valueOf("2026-04-30"));
        FioProcedureImpl persons = run(dataModule, "fioowner.aron_inter_cis_os_kcp_nove @DAT_od=:DAT_od,@DAT_do=:DAT_do,  @seskey=:seskey",
                period);
        // found stays -1 if no row carries this person's osid. The ternary then compares against
        // null and fails, instead of reading mesto from whatever row the loop stopped on.
        int found = -1;
        for (int i = 0; i < persons.rowCount(); i++) {
            persons.goToRow(i);
            if (("X" + id).equals(persons.getString("osid"))) {
                found = i;
                break;
            }
        }
        assertEquals("Brno", found < 0 ? null : persons.getString("mesto"));
        // jmeno is read from the row where the loop broke off, which is the matched person
        // whenever the assertion above passed.
        assertEquals("Exported " + id, persons.getString("jmeno"));
    }

    @Test
    public void ftrdExportHandsOverEachOperationOnce() {
        run(dataModule, "insert into fioowner.pobocka_view_operace (\"ID_operace\", \"DAT_obchod\") values (:ID, current_date)", params);
        String export = "fioowner.aron_cus_export_ftrd @seskey=:seskey";
        // The export runs twice with empty parameters; the second run must not record the same
        // operation again.
        run(dataModule, export, new FioParams());
        run(dataModule, export, new FioParams());
        // Counting in the database checks the effect directly: exactly one export row for the
        // operation.
        assertEquals(1, run(dataModule, "select count(*) as n from fioowner.cus_export_ftrd where \"ID_operace\" = :ID", params)
                .getInt("n"));
    }
}
