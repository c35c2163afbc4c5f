/*
 * Checks the add, edit, view and delete procedures for a person's allowed-counterparty validity.
 * The person id is unique and no rows are inserted beforehand. The test adds a validity period,
 * moves it with the edit procedure, and checks the view shows the new bounds. It then deletes the
 * period by its new start and expects an empty view.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import java.sql.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The allowed SPP counterparties (SppCounterpartsFrame) on the database stand-in: a person's
 * validity is changed through the day it started, and deleted through that day too.
 */
public class SppCounterpartsProcedureTest {

    private static final String VIEW = "fioowner.aron_spp_povol_protis_view @seskey=:seskey,@ID_osoba=:ID_osoba,@DAT_datum=:DAT_datum";
    private final long person = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        // DAT_datum, used by the view, is never set. The same params object carries both the old
        // and the new bounds.
        params = params("ID_osoba", "DAT_datum", "DAT_platny_od", "DAT_platny_do", "DAT_platny_od_new", "DAT_platny_do_new");
        params.setLong("ID_osoba", person);
    }

    @After
    public void close() {
        dataModule.close();
    }

    @Test
    public void validityIsChangedAndDeletedByItsStart() {
        params.setDate("DAT_platny_od", Date.valueOf("2026-01-01"));
        params.setDate("DAT_platny_do", Date.valueOf("2026-12-31"));
        // The add takes only the person and the start and end of the period.
        run(dataModule, "fioowner.aron_spp_povol_protis_add @seskey=:seskey,@ID_osoba=:ID_osoba,@DAT_platny_od=:DAT_platny_od,"
                + "@DAT_platny_do=:DAT_platny_do", params);

        params.setDate("DAT_platny_od_new", Date.valueOf("2026-02-01"));
        params.setDate("DAT_platny_do_new", Date.valueOf("2027-01-31"));
        // The edit finds the period by its current DAT_platny_od and replaces both bounds with the
        // _new values.
        run(dataModule, "fioowner.aron_spp_povol_protis_edit @seskey=:seskey,@ID_osoba=:ID_osoba,@DAT_platny_od=:DAT_platny_od,"
                + "@DAT_platny_od_new=:DAT_platny_od_new,@DAT_platny_do_new=:DAT_platny_do_new", params);
        // One row means the edit changed the period in place and did not add a second one.
        FioProcedureImpl view = run(dataModule, VIEW, params);
        assertEquals(1, view.rowCount());
        assertEquals(Date.valueOf("2026-02-01"), view.getDate("DAT_platny_od"));
        assertEquals(Date.valueOf("2027-01-31"), view.getDate("DAT_platny_do"));

        // The start is taken from the view, which now holds the new start, because the delete
        // finds the period by that day.
        params.setDate("DAT_platny_od", view.getDate("DAT_platny_od"));
        run(dataModule, "fioowner.aron_spp_povol_protis_del @seskey=:seskey,@ID_osoba=:ID_osoba,@DAT_platny_od=:DAT_platny_od", params);
        // The view is empty only if the delete matched the moved start.
        assertEquals(0, run(dataModule, VIEW, params).rowCount());
    }
}
