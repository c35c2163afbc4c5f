/*
 * Each test gets a fresh connection from StandInDatabase.fromSampleConfig(). Setup stores a person
 * and a client account under one unique id. The tests then call the statement procedures with one
 * shared named-parameter row. Teardown deletes this account's rows from the tables the tests fill,
 * then closes the connection. The same id serves as the person id, the account id and the branch
 * id, so filters on any of them reach this test's data.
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
 * Mass statements (StatementsFrame) on the database stand-in: filling a day's statements for a
 * branch gives its account one, which the list shows with its client and first state, and marking
 * it posted from its row (PO) stores the day and the fee the list shows. The account's debits
 * (InvInstrumentsFrame) show with its client on a day they are valid, and not after; its way of
 * statements (ClientsReportFrame) shows with its client.
 */
public class StatementsProcedureTest {

    /**
     * Listing call shared by both list checks. Of its filters, the test sets only ID_klient_ucet.
     */
    private static final String LIST = "fioowner.aron_vyp_hromadny_list @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do,"
            + "@PEN_stav_vypisu=:PEN_stav,@ID_klient_ucet=:ID_klient_ucet,@PEN_typ_vypisu=:PEN_typ";

    /**
     * JUnit creates a new instance for each test method, so each test gets its own id.
     */
    private final long account = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void storeAccount() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        // One row holds every parameter that any call below names, so the same row can be passed
        // to each of them.
        params = params("DAT_od", "DAT_do", "PEN_stav", "PEN_typ", "ID_klient_ucet", "DAT_datum", "ID_pobocka", "PEN_typ_gen",
                "ID_spolecnost", "AMO_poplatek", "PEN_typ_vypisu", "PEN_smlouva_typ", "DAT_kdy", "PEN_frekvence");
        params.setLong("ID_klient_ucet", account);
        // The branch id equals the account id, which ties the fill for that branch to this test's
        // account.
        params.setLong("ID_pobocka", account);
        run(dataModule, "insert into fioowner.osoba (ID_osoba, nazev_osoby) values (:ID_klient_ucet, 'Statement holder')", params);
        run(dataModule, "insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba, ID_pobocka_fio) values "
                + "(:ID_klient_ucet, :ID_klient_ucet, :ID_pobocka)", params);
    }

    @After
    public void removeAccount() {
        // Rows keyed by the account go first, then the account, then the person it refers to. The
        // finally block closes the connection even when a delete fails.
        try {
            run(dataModule, "delete from fioowner.vyp_hromadny_klient where ID_klient_ucet = :ID_klient_ucet", params);
            run(dataModule, "delete from fioowner.vyp_view_debety where \"ID_klient_ucet\" = :ID_klient_ucet", params);
            run(dataModule, "delete from fioowner.sml_view_zpus_vyp where \"ID_klient_ucet\" = :ID_klient_ucet", params);
            run(dataModule, "delete from fioowner.klient_ucet where ID_klient_ucet = :ID_klient_ucet", params);
            run(dataModule, "delete from fioowner.osoba where ID_osoba = :ID_klient_ucet", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void filledStatementIsListedAndPosted() {
        params.setDate("DAT_datum", Date.valueOf("2026-06-30"));
        params.setInt("PEN_typ_vypisu", 2);
        // Fills the statements for 2026-06-30 for the branch set in setup. ID_spolecnost is left
        // unset.
        run(dataModule, "fioowner.aron_vyp_hromadny_napln @seskey=:seskey,@DAT_datum=:DAT_datum,@ID_pobocka=:ID_pobocka,"
                + "@PEN_typ_vypisu=:PEN_typ_vypisu,@ID_spolecnost=:ID_spolecnost", params);

        FioProcedureImpl list = run(dataModule, LIST, params);
        // Exactly one statement for this account is expected after the fill.
        assertEquals(1, list.rowCount());
        assertEquals(Date.valueOf("2026-06-30"), list.getDate("DAT_datum"));
        assertTrue(list.isNull("DAT_odeslani"));
        assertEquals("Statement holder", list.getString("nazev_osoby"));
        assertEquals("1", list.getString("stav_vypisu"));

        // The fee is written into the listed row itself. That row's cloneRow, carrying its
        // account, day and type, is passed as the parameters of the posting call.
        list.setDouble("AMO_poplatek", 25);
        run(dataModule, "fioowner.aron_vyp_hrom_oznac_posta @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,"
                + "@DAT_datum=:DAT_datum,@PEN_typ_vypisu=:PEN_typ_vypisu,@AMO_poplatek_placeny=:AMO_poplatek", list.cloneRow());

        // Runs the list again so it shows the posting.
        list = run(dataModule, LIST, params);
        // Both sides go through java.sql.Date.toString, which gives yyyy-mm-dd, so only the day is
        // compared and not the time of posting.
        assertEquals(new Date(System.currentTimeMillis()).toString(), list.getDate("DAT_odeslani").toString());
        assertEquals(25, list.getDouble("AMO_poplatek"), 1e-9);
    }

    @Test
    public void debitsOfTheDayShowTheirClient() {
        params.setInt("PEN_smlouva_typ", 101);
        // The debit is valid from 2026-01-01 to 2026-03-31.
        run(dataModule, "insert into fioowner.vyp_view_debety (\"ID_klient_ucet\", \"PEN_smlouva_typ\", \"DAT_platny_od\", "
                + "\"DAT_platny_do\") values (:ID_klient_ucet, :PEN_smlouva_typ, '2026-01-01', '2026-03-31')", params);
        String debits = "fioowner.aron_vyp_view_debety @seskey=:seskey,@PEN_smlouva_typ=:PEN_smlouva_typ,@DAT_kdy=:DAT_kdy";
        // 2026-02-01 lies inside that range, so the account must be found.
        params.setDate("DAT_kdy", Date.valueOf("2026-02-01"));
        FioProcedureImpl list = run(dataModule, debits, params);
        assertTrue(rowOf(list, "ID_klient_ucet", account) >= 0);
        assertEquals("Statement holder", list.getString("nazev_osoby"));
        // 2026-05-01 is after 2026-03-31, so rowOf must return -1 for the account.
        params.setDate("DAT_kdy", Date.valueOf("2026-05-01"));
        assertEquals(-1, rowOf(run(dataModule, debits, params), "ID_klient_ucet", account));
    }

    @Test
    public void waysOfStatementsShowTheirClient() {
        params.setInt("PEN_frekvence", 2);
        // The row's branch is the account id, which is the branch that the view call below filters
        // on.
        run(dataModule, "insert into fioowner.sml_view_zpus_vyp (\"ID_klient_ucet\", \"ID_pobocka_fio\", \"PEN_frekvence\") "
                + "values (:ID_klient_ucet, :ID_pobocka, :PEN_frekvence)", params);
        FioProcedureImpl list = run(dataModule, "fioowner.aron_sml_view_zpus_vyp @seskey=:seskey,@ID_pobocka_fio=:ID_pobocka,"
                + "@PEN_frekvence=:PEN_frekvence", params);
        // One row is expected for that branch and frequency.
        assertEquals(1, list.rowCount());
        assertEquals("Statement holder", list.getString("nazev_osoby"));
    }
}
