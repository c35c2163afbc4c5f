/*
 * Checks the branch operations view on a database from the sample config. Setup inserts one
 * operation whose id is also its branch id. The test queries that branch over a date window around
 * now and then over one after it, and teardown deletes the branch's operations. The database sets
 * the trade date to its own current date at 10:11:12, while the window is built from the JVM clock
 * with a day of margin on each side.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Date;
import java.time.LocalTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The branch operations overview (ClientOperationFrame) on the database stand-in: an operation
 * stored for a branch shows through fioowner.aron_pobocka_view_operace for that branch and the
 * days around its trade date with the currency combo's empty row (sent as 0), with the time of
 * its trade, and not for days after it.
 */
public class ClientOperationProcedureTest {

    private static final String VIEW = "fioowner.aron_pobocka_view_operace @seskey=:seskey,"
            + "@ID_pobocka_fio=:ID_pobocka_fio,"
            + "@ID_mena=:ID_mena,"
            + "@DAT_od=:DAT_od,@DAT_do=:DAT_do,"
            + "@ID_cenina=:ID_cenina,"
            + "@PEN_trh=:PEN_trh";
    /**
     * One day in milliseconds, 86,400,000, used to shift the window bounds.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams row;

    @Before
    public void storeOperation() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = params("ID_operace", "isin");
        row.setLong("ID_operace", id);
        row.setString("isin", "CZ" + id);
        // The isin is "CZ" and the id, e.g. CZ5000 for id 5000, so the assertion can tell this row
        // apart.
        run(dataModule, "insert into fioowner.pobocka_view_operace (\"ID_operace\", \"ID_pobocka_fio\", isin, "
                + "\"DAT_obchod\") values (:ID_operace, :ID_operace, :isin, current_date + make_time(10, 11, 12))", row);
    }

    @After
    public void removeOperation() {
        try {
            run(dataModule, "delete from fioowner.pobocka_view_operace where \"ID_pobocka_fio\" = :ID_operace", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void operationShowsForItsBranchAndDays() {
        FioParams params = params("ID_cenina", "PEN_trh", "ID_mena", "ID_pobocka_fio", "DAT_do", "DAT_od");
        params.setLong("ID_pobocka_fio", id);
        params.setLong("ID_mena", 0);
        long now = System.currentTimeMillis();
        // The window runs from a day before now to a day after, by the JVM clock, around a trade
        // stored at the database's current date.
        params.setDate("DAT_od", new Date(now - DAY));
        params.setDate("DAT_do", new Date(now + DAY));

        FioProcedureImpl view = run(dataModule, VIEW, params);
        assertEquals(1, view.rowCount());
        // Besides the count, the row is found by its operation id.
        assertTrue(rowOf(view, "ID_operace", id) >= 0);
        assertEquals("CZ" + id, view.getString("isin"));
        // Only the time part is compared, since the date depends on when the test runs.
        assertEquals(LocalTime.of(10, 11, 12), view.getTimestamp("DAT_obchod").toLocalDateTime().toLocalTime());

        // A window that starts two days ahead lies wholly after the trade, so nothing is listed.
        params.setDate("DAT_od", new Date(now + 2 * DAY));
        params.setDate("DAT_do", new Date(now + 3 * DAY));
        assertEquals(0, run(dataModule, VIEW, params).rowCount());
    }
}
