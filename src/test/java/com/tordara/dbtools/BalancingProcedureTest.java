/*
 * Before each test, inserts a closing of a per-instance type with plain SQL. After the test,
 * deletes every closing of that type, closing the data module in a finally so a failing delete
 * still releases it. The test adds a second closing of the same type through aron_uzaverka_add and
 * then runs the view. It expects the type's row to carry the added date and the stored typ text,
 * and exactly one row to have the type.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Closings (BalancingFrame) on the database stand-in: a closing added with the Z button becomes
 * the one its type's row shows, under the type's name.
 */
public class BalancingProcedureTest {

    private static final String VIEW = "fioowner.aron_uzaverka_view @seskey=:seskey";
    /**
     * For a non-negative nanoTime the type lies between 1000000 and 1999999, e.g. 123456789 %
     * 1000000 = 456789, + 1000000 = 1456789; each instance picks its own, so runs do not meet each
     * other's rows.
     */
    private final int type = (int) (System.nanoTime() % 1000000) + 1000000;
    private FDataModuleImpl dataModule;
    private ParameterRow row;

    @Before
    public void storeClosing() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = new ParameterRow();
        row.setColumns(new Column[] {new Column("T", "T", Variant.INT)});
        row.setInt("T", type);
        // The insert and the cleanup delete both read :T from this row's column T.
        run(dataModule, "insert into fioowner.uzaverka (typ, \"DAT_uzaverka\", \"PEN_typ_uzaverka\") values ('Daily', '2026-01-31', :T)", row);
    }

    @After
    public void removeClosings() {
        try {
            run(dataModule, "delete from fioowner.uzaverka where \"PEN_typ_uzaverka\" = :T", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void addedClosingIsShownInItsTypesRow() {
        FioParams params = params("PEN_typ_uzaverka", "DAT_uzaverka", "poznamka");
        params.setInt("PEN_typ_uzaverka", type);
        params.setDate("DAT_uzaverka", java.sql.Date.valueOf("2026-02-28"));
        run(dataModule, "fioowner.aron_uzaverka_add @seskey=:seskey,@PEN_typ_uzaverka=:PEN_typ_uzaverka,"
                + "@DAT_uzaverka=:DAT_uzaverka,@poznamka=:poznamka", params);

        FioProcedureImpl list = run(dataModule, VIEW, params);
        // rowOf gives -1 when no row holds the type, hence the assertNotEquals.
        int at = rowOf(list, "PEN_typ_uzaverka", type);
        assertNotEquals(-1, at);
        list.goToRow(at);
        // The date is rebuilt as java.sql.Date from its millis so toString gives the yyyy-mm-dd
        // form compared here.
        assertEquals("2026-02-28", new java.sql.Date(list.getDate("DAT_uzaverka").getTime()).toString());
        assertEquals("Daily", list.getString("typ"));
        // Counting over every row shows the view lists the type once, with the added closing,
        // although the table now holds two closings of it.
        int rows = 0;
        for (int i = 0; i < list.rowCount(); i++) {
            list.goToRow(i);
            rows += list.getLong("PEN_typ_uzaverka") == type ? 1 : 0;
        }
        assertEquals(1, rows);
    }
}
