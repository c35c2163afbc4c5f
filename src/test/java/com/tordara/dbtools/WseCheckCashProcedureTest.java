package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The WSE cash check (WseCheckCashFrame) on the database stand-in: the check of an account over a
 * period shows by how much our cash exceeds the WSE cash, and the detail gives the rows of the
 * day clicked.
 */
public class WseCheckCashProcedureTest {

    /**
     * Taken from uniqueId when JUnit makes the instance, so each test has its own account and
     * deletes only its own rows.
     */
    private final long account = uniqueId();
    private FDataModuleImpl dataModule;
    private ParameterRow row;

    @Before
    public void storeCash() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        // One LONG column ID carries the account into both the insert and the delete.
        row = new ParameterRow();
        row.setColumns(new Column[] {new Column("ID", "ID", Variant.LONG)});
        row.setLong("ID", account);
        // Item 1 is today with 1000 against 900, a difference of 100; item 2 is ten days back with
        // equal amounts, outside the checked period.
        run(dataModule, "insert into fioowner.kon_wse_ucty (\"ID_bnk_ucet\", \"ID_bnk_polozka\", \"DAT_datum\", \"AMO_objem_fio\", "
                + "\"AMO_objem_wse\") values (:ID, 1, current_date, 1000, 900), (:ID, 2, current_date - 10, 50, 50)", row);
    }

    @After
    public void removeCash() {
        // The module is closed in finally, so a failing delete still releases the connection.
        try {
            run(dataModule, "delete from fioowner.kon_wse_ucty where \"ID_bnk_ucet\" = :ID", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void checkOfThePeriodShowsTheDifferenceAndItsDay() {
        FioParams params = params("DAT_od", "DAT_do", "ID_bnk_ucet", "FLG_debug");
        // The period runs from 86400000 ms, one day, before now up to now, which takes in today's
        // row but not the one ten days back.
        params.setDate("DAT_od", new java.sql.Date(new Date().getTime() - 86400000L));
        params.setDate("DAT_do", new java.sql.Date(new Date().getTime()));
        params.setLong("ID_bnk_ucet", account);
        FioProcedureImpl check = run(dataModule, "fioowner.aron_kon_wse_ucty @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do,"
                + "@ID_bnk_ucet=:ID_bnk_ucet,@FLG_debug=:FLG_debug", params);
        // Only item 1 lies in the period, so there is one row with 1000 - 900 = 100.
        assertEquals(1, check.rowCount());
        assertEquals(100, check.getDouble("AMO_rozdil"), 0.001);

        FioParams day = params("DAT_datum", "ID_bnk_ucet", "FLG_debug");
        // The detail asks for the day the check reported, which is the day of item 1.
        day.setDate("DAT_datum", check.getDate("DAT_datum"));
        day.setLong("ID_bnk_ucet", account);
        FioProcedureImpl detail = run(dataModule, "fioowner.aron_kon_wse_ucty_detail @seskey=:seskey,@DAT_datum=:DAT_datum,"
                + "@ID_bnk_ucet=:ID_bnk_ucet,@FLG_debug=:FLG_debug", day);
        assertEquals(1, detail.rowCount());
        assertEquals(1, detail.getLong("ID_bnk_polozka"));
    }
}
