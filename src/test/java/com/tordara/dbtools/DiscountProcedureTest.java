/*
 * Adds two discounts for one contract and account, in categories 3 and 4. It finds the category 3
 * discount in the client discount view and ends it with the key values read from its row. The view
 * must then show today as that discount's end date, while the category 4 row keeps its original
 * end date. A fresh id serves as both contract and account, and cleanup deletes every discount row
 * of that contract.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client discounts (DiscountFrame) on the database stand-in: a discount stored by the new
 * discount dialog is listed for its account, and ending it from its row sets its end date and
 * leaves the contract's other discount as it was.
 */
public class DiscountProcedureTest {

    private static final String VIEW = "fioowner.aron_dsa_sleva_klient_view @seskey=:seskey,@DAT_datum=:DAT_datum,"
            + "@ID_klient_smlouva=:ID_klient_smlouva,@PEN_kategorie=:PEN_kategorie,@ID_klient_ucet=:ID_klient_ucet";

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        // params holds the view's filter and the end procedure's key; the add procedure binds its
        // own row.
        params = params("DAT_datum", "ID_klient_smlouva", "PEN_kategorie", "ID_klient_ucet", "DAT_plati_od", "DAT_plati_do");
    }

    @After
    public void close() {
        try {
            // The contract id is set here as well because the test sets it in params only after
            // storing, and a failing test may not get that far.
            params.setLong("ID_klient_smlouva", id);
            run(dataModule, "delete from fioowner.dsa_sleva_klient where \"ID_klient_smlouva\" = :ID_klient_smlouva", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void storedDiscountIsListedAndEnds() {
        FioParams store = params("ID_klient_smlouva", "ID_klient_ucet", "PEN_kategorie", "DAT_plati_od", "PRO_sleva",
                "DAT_plati_do", "ID_osoba");
        store.setLong("ID_klient_smlouva", id);
        store.setLong("ID_klient_ucet", id);
        store.setInt("PEN_kategorie", 3);
        store.setDate("DAT_plati_od", Date.valueOf("2026-01-01"));
        store.setDouble("PRO_sleva", 0.25);
        store.setDate("DAT_plati_do", Date.valueOf("2099-12-31"));
        String add = "fioowner.aron_dsa_sleva_klient_add @seskey=:seskey,"
                + "@ID_klient_smlouva=:ID_klient_smlouva,@ID_klient_ucet=:ID_klient_ucet,@PEN_kategorie=:PEN_kategorie,"
                + "@DAT_plati_od=:DAT_plati_od,@PRO_sleva=:PRO_sleva,@DAT_plati_do=:DAT_plati_do";
        run(dataModule, add, store);
        // Only the category changes for the second add, so both discounts share contract, account,
        // dates and rate.
        store.setInt("PEN_kategorie", 4);
        run(dataModule, add, store);

        params.setLong("ID_klient_ucet", id);
        params.setInt("PEN_kategorie", 3);
        // The view is asked for the account and category 3, and rowOf finds the contract's row by
        // its id.
        FioProcedureImpl view = run(dataModule, VIEW, params);
        assertTrue(rowOf(view, "ID_klient_smlouva", id) >= 0);
        assertEquals(0.25, view.getDouble("PRO_sleva"), 1e-9);

        // The end procedure takes contract, dates and category from the listed row, as ending it
        // from its row would, rather than from the values stored.
        params.setLong("ID_klient_smlouva", view.getLong("ID_klient_smlouva"));
        params.setDate("DAT_plati_od", view.getDate("DAT_plati_od"));
        params.setDate("DAT_plati_do", view.getDate("DAT_plati_do"));
        params.setInt("PEN_kategorie", view.getInt("PEN_kategorie"));
        run(dataModule, "fioowner.aron_dsa_sleva_klient_end @seskey=:seskey,@ID_klient_smlouva=:ID_klient_smlouva,"
                + "@DAT_plati_od=:DAT_plati_od,@PEN_kategorie=:PEN_kategorie,@DAT_plati_do=:DAT_plati_do", params);

        view = run(dataModule, VIEW, params);
        assertTrue(rowOf(view, "ID_klient_smlouva", id) >= 0);
        // Ending is expected to set the end date to the current date, read here from a fresh view.
        assertEquals(Date.valueOf(java.time.LocalDate.now()), view.getDate("DAT_plati_do"));
        // The category 4 discount is counted directly in the table: one row for the contract with
        // category 4 and its original end date shows it was left unchanged.
        FioProcedureImpl other = run(dataModule, "select count(*) as n from fioowner.dsa_sleva_klient where "
                + "\"ID_klient_smlouva\" = :ID_klient_smlouva and \"PEN_kategorie\" = 4 and \"DAT_plati_do\" = '2099-12-31'", params);
        assertEquals(1, other.getInt("n"));
    }
}
