/*
 * Looks up the accounts of one inserted person through the client finder procedure on a database
 * from the sample config. Setup inserts the person and two accounts of that person: one has
 * cislo_ou set, the other has FLG_platny 0. Teardown deletes the accounts before the person. All
 * statements go through the private run helper, which executes each one on the shared connection
 * and fails the test when it was not executed correctly.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client finder (Snoopy) looks accounts up through fioowner.aron_klient_find on the database
 * stand-in, with the parameters it sends.
 */
public class ClientFinderProcedureTest {

    private static final String FIND = "fioowner.aron_klient_find @seskey=:seskey, @nazev_osoby=:nazev_osoby, "
            + "@osid=:osid, @PEN_osid=:PEN_osid, @cislo_ou=:cislo_ou, @ID_klient_ucet=:ID_klient_ucet,"
            + "@FLG_jen_platne=:only_active";

    /**
     * The id comes from the nanosecond clock: a clock reading ending in 12345678 gives 912345678,
     * and the second account takes the next number.
     */
    private final long id = 900000000L + System.nanoTime() % 100000000L;
    private FDataModuleImpl dataModule;
    /**
     * Holds ID and name for the inserts and for the deletes in teardown.
     */
    private ParameterRow rows;

    @Before
    public void storeTwoAccounts() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        rows = new ParameterRow();
        rows.addColumn("ID", Variant.LONG);
        rows.addColumn("name", Variant.STRING);
        rows.setLong("ID", id);
        rows.setString("name", "Tester " + id);
        run("insert into fioowner.osoba (ID_osoba, nazev_osoby) values (:ID, :name)", rows);
        // The first account's cislo_ou is the person's name, which the test reads back.
        run("insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba, cislo_ou) values (:ID, :ID, :name)", rows);
        // This account has FLG_platny 0, which the only-valid search is expected to drop.
        run("insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba, FLG_platny) values (:ID + 1, :ID, 0)", rows);
    }

    @After
    public void removeAccounts() {
        try {
            run("delete from fioowner.klient_ucet where ID_osoba = :ID", rows);
            run("delete from fioowner.osoba where ID_osoba = :ID", rows);
        } finally {
            dataModule.close();
        }
    }

    private FioProcedureImpl run(String query, ReadWriteRow params) {
        FioProcedureImpl procedure = new FioProcedureImpl(dataModule, query, params);
        procedure.noErrorsDialog();
        procedure.setCursorChangeEnabled(false);
        procedure.execute(true);
        // The query text is the assertion message, so a failing statement shows which one it was.
        assertTrue(query, procedure.wasRightExecuted());
        return procedure;
    }

    @Test
    public void partOfTheNameFindsTheAccountsAndOnlyValidOnesWhenAsked() {
        // Snoopy's parameter columns with their types; seskey is sent empty.
        ParameterRow params = new ParameterRow();
        params.setColumns(new Column[] {new Column("seskey", "seskey", Variant.STRING),
                new Column("nazev_osoby", "nazev_osoby", Variant.STRING),
                new Column("ID_klient_ucet", "ID_klient_ucet", Variant.LONG),
                new Column("cislo_ou", "cislo_ou", Variant.STRING), new Column("osid", "osid", Variant.STRING),
                new Column("PEN_osid", "PEN_osid", Variant.INT), new Column("only_active", "only_active", Variant.INT)});
        // Every parameter named in FIND has a column here; apart from the session key and the
        // name, all stay unset for the first search.
        params.setString("seskey", "");
        // "ester " plus the id is part of "Tester " plus the id, so a match shows that the search
        // works on part of the name.
        params.setString("nazev_osoby", "ester " + id);

        // Without only_active both accounts of the person come back.
        assertEquals(2, run(FIND, params).rowCount());

        params.setInt("only_active", 1);
        FioProcedureImpl valid = run(FIND, params);
        assertEquals(1, valid.rowCount());
        assertEquals(id, valid.getLong("ID_klient_ucet"));
        assertEquals("Tester " + id, valid.getString("cislo_ou"));
    }
}
