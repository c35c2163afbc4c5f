/*
 * Checks that the favourite-client procedures add and remove an account. Setup builds one
 * ParameterRow of seskey, typ 1, ID and name. It then inserts a person and a client account that
 * share this instance's id, storing the name as the account's cislo_ou. Teardown removes the
 * favourite, the account and the person. The local run helper executes a query without an error
 * dialog or cursor change and asserts that it ran correctly. The test sets the favourite with smer
 * 1 and then -1, counting the account's rows in the view after each call.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The favourite clients (FavouriteFrame, type 1) on the database stand-in: an account added
 * through fioowner.aron_favourite_set shows in fioowner.aron_favourite_view with its client's
 * data, and goes once removed.
 */
public class FavouriteProcedureTest {

    private static final String VIEW = "fioowner.aron_favourite_view @seskey=:seskey,@PEN_typ=:typ";

    /**
     * The id lies in 800000001..999999999, since the remainder keeps nanoTime's sign. For example,
     * nanoTime 12345678901 leaves 45678901 and gives an id of 945678901.
     */
    private final long id = 900000000L + System.nanoTime() % 100000000L;
    private FDataModuleImpl dataModule;
    private ParameterRow params;

    @Before
    public void storeAccount() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = new ParameterRow();
        params.addColumn("seskey", Variant.STRING);
        params.addColumn("typ", Variant.INT);
        params.addColumn("ID", Variant.LONG);
        params.addColumn("name", Variant.STRING);
        params.setString("seskey", "");
        params.setInt("typ", 1);
        params.setLong("ID", id);
        params.setString("name", "Tester " + id);
        run("insert into fioowner.osoba (ID_osoba, nazev_osoby) values (:ID, :name)", params);
        // The name doubles as the account's cislo_ou, so the view check can tell the row was
        // joined with this client's data.
        run("insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba, cislo_ou) values (:ID, :ID, :name)", params);
    }

    @After
    public void removeAccount() {
        try {
            // The favourite goes first, then the account and then the person it belongs to.
            run("delete from fioowner.oblibene where ID = :ID", params);
            run("delete from fioowner.klient_ucet where ID_klient_ucet = :ID", params);
            run("delete from fioowner.osoba where ID_osoba = :ID", params);
        } finally {
            dataModule.close();
        }
    }

    /**
     * Runs the query with the shared row's values. execute(true) is followed by an assertion on
     * wasRightExecuted with the query text as its message, so a failing procedure stops the test
     * at the call that failed.
     */
    private FioProcedureImpl run(String query, ReadWriteRow row) {
        FioProcedureImpl procedure = new FioProcedureImpl(dataModule, query, row);
        procedure.noErrorsDialog();
        procedure.setCursorChangeEnabled(false);
        procedure.execute(true);
        assertTrue(query, procedure.wasRightExecuted());
        return procedure;
    }

    /**
     * Counts the view rows for this account and checks that each one carries the client's
     * cislo_ou. The count is 0 when the account is absent, and a duplicate entry would show as 2.
     */
    private int rowsOfTheAccount() {
        FioProcedureImpl view = run(VIEW, params);
        int n = 0;
        for (int i = 0; i < view.rowCount(); i++) {
            view.goToRow(i);
            if (view.getLong("ID_klient_ucet") == id) {
                assertEquals("Tester " + id, view.getString("cislo_ou"));
                n++;
            }
        }
        return n;
    }

    @Test
    public void addedAccountIsListedUntilRemoved() {
        // smer=1 adds the account to the favourites and smer=-1 removes it; the counts of 1 then 0
        // show one entry appearing and going.
        run("fioowner.aron_favourite_set @seskey=:seskey, @PEN_typ=:typ, @ID=:ID, @smer=1", params);
        assertEquals(1, rowsOfTheAccount());

        run("fioowner.aron_favourite_set @seskey=:seskey, @PEN_typ=:typ, @ID=:ID, @smer=-1", params);
        assertEquals(0, rowsOfTheAccount());
    }
}
