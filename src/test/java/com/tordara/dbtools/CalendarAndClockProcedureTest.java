package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.run;
import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The calendar (CalendarDialog) and the clock (ClockDialog) on the database stand-in: the
 * calendar's procedure gives one row for each day of the month of the date sent, in order, and the
 * clock's gives the server's time.
 */
public class CalendarAndClockProcedureTest {

    private FDataModuleImpl dataModule;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
    }

    @After
    public void close() {
        dataModule.close();
    }

    @Test
    public void monthOfTheDateGivesOneRowADay() {
        FioParams params = new FioParams();
        params.setColumns(new Column[] {new FioColumn("datum", 13)});
        params.setDate("datum", java.sql.Date.valueOf("2024-02-15"));
        FioProcedureImpl month = run(dataModule, "fioowner.aron_kalendar @seskey=:seskey, @DAT_datum=:datum", params);
        assertEquals(29, month.rowCount());
        month.goToRow(0);
        assertEquals("2024-02-01", month.getDate("DAT_datum").toString());
        month.goToRow(28);
        assertEquals("2024-02-29", month.getDate("DAT_datum").toString());
    }

    @Test
    public void clockGetsTheServerTime() {
        FioParams params = new FioParams();
        params.setColumns(new Column[] {});
        FioProcedureImpl time = run(dataModule, "fioowner.aron_biv_get_time_diff @seskey=:seskey", params);
        assertEquals(1, time.rowCount());
        assertEquals(0, time.getDate("DAT_fio").getTime() - System.currentTimeMillis(), 60000);
        assertEquals(0, time.getDate("DAT_bcpp").getTime() - System.currentTimeMillis(), 60000);
    }
}
