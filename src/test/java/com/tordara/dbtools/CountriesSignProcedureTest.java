/*
 * Adds a country flag under a fresh key through the add procedure, then checks the flag view at a
 * date inside the flag's validity and at a date before its start. Two parameter rows are used. The
 * row with K for the key and Z for the country binds the plain SQL lookups and the cleanup. The
 * params row binds the procedures.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Country flags (CountriesSignFrame) on the database stand-in: a flag added in the dialog is listed
 * under its key with the country's name and code, for the dates it is valid on.
 */
public class CountriesSignProcedureTest {

    private static final String VIEW = "fioowner.aron_zeme_priznak_vw @seskey=:seskey,@PEN_klic=:PEN_klic,@DAT_datum=:DAT_datum";
    /**
     * The key is 2000000 plus the nanosecond clock modulo 1000000; for a clock of 1234567890123
     * that gives 2000000 + 890123 = 2890123.
     */
    private final int key = (int) (System.nanoTime() % 1000000) + 2000000;
    private FDataModuleImpl dataModule;
    private ParameterRow row;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = new ParameterRow();
        row.setColumns(new Column[] {new Column("K", "K", Variant.INT), new Column("Z", "Z", Variant.INT)});
        row.setInt("K", key);
    }

    @After
    public void removeFlags() {
        try {
            // Every flag under the test's key is deleted, whatever country it names.
            run(dataModule, "delete from fioowner.zeme_priznak where \"PEN_klic\" = :K", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void addedFlagIsListedUnderItsKeyWhileValid() {
        // The lowest country code in the table becomes the flag's country, so the test needs at
        // least one country row.
        long country = run(dataModule, "select min(PEN_zeme) as PEN_zeme from fioowner.zeme", row).getLong("PEN_zeme");
        row.setInt("Z", (int) country);
        FioParams params = params("ID_zeme", "PEN_klic", "DAT_datum_od", "DAT_datum_do", "DAT_datum");
        params.setInt("ID_zeme", (int) country);
        params.setInt("PEN_klic", key);
        // Only the start date is set; the end date stays unset in params.
        params.setDate("DAT_datum_od", java.sql.Date.valueOf("2026-01-01"));
        run(dataModule, "fioowner.aron_zeme_priznaky_add @seskey=:seskey,@ID_zeme=:ID_zeme,@PEN_klic=:PEN_klic,"
                + "@DAT_datum_od=:DAT_datum_od,@DAT_datum_do=:DAT_datum_do", params);

        params.setDate("DAT_datum", java.sql.Date.valueOf("2026-06-30"));
        FioProcedureImpl list = run(dataModule, VIEW, params);
        assertEquals(1, list.rowCount());
        assertEquals(country, list.getLong("PEN_zeme"));
        // The name in the view must match the name read directly from the country table for the
        // same code.
        assertEquals(run(dataModule, "select nazev_zeme from fioowner.zeme where PEN_zeme = :Z", row).getString("nazev_zeme"),
                list.getString("S255_nazev_zeme"));

        // A date before the flag's start must list nothing under the key.
        params.setDate("DAT_datum", java.sql.Date.valueOf("2025-12-31"));
        assertEquals(0, run(dataModule, VIEW, params).rowCount());
    }
}
