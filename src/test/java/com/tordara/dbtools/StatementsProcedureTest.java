package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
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
 * branch gives its account one, which the list shows, and marking it posted from its row (PO)
 * stores the day and the fee the list shows.
 */
public class StatementsProcedureTest {

    private static final String LIST = "fioowner.aron_vyp_hromadny_list @seskey=:seskey,@DAT_od=:DAT_od,@DAT_do=:DAT_do,"
            + "@PEN_stav_vypisu=:PEN_stav,@ID_klient_ucet=:ID_klient_ucet,@PEN_typ_vypisu=:PEN_typ";

    private final long account = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void storeAccount() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = params("DAT_od", "DAT_do", "PEN_stav", "PEN_typ", "ID_klient_ucet", "DAT_datum", "ID_pobocka", "PEN_typ_gen",
                "ID_spolecnost", "AMO_poplatek", "PEN_typ_vypisu");
        params.setLong("ID_klient_ucet", account);
        params.setLong("ID_pobocka", account);
        run(dataModule, "insert into fioowner.osoba (ID_osoba, nazev_osoby) values (:ID_klient_ucet, 'Statement holder')", params);
        run(dataModule, "insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba, ID_pobocka_fio) values "
                + "(:ID_klient_ucet, :ID_klient_ucet, :ID_pobocka)", params);
    }

    @After
    public void removeAccount() {
        try {
            run(dataModule, "delete from fioowner.vyp_hromadny_klient where ID_klient_ucet = :ID_klient_ucet", params);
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
        run(dataModule, "fioowner.aron_vyp_hromadny_napln @seskey=:seskey,@DAT_datum=:DAT_datum,@ID_pobocka=:ID_pobocka,"
                + "@PEN_typ_vypisu=:PEN_typ_vypisu,@ID_spolecnost=:ID_spolecnost", params);

        FioProcedureImpl list = run(dataModule, LIST, params);
        assertEquals(1, list.rowCount());
        assertEquals(Date.valueOf("2026-06-30"), list.getDate("DAT_datum"));
        assertTrue(list.isNull("DAT_odeslani"));

        list.setDouble("AMO_poplatek", 25);
        run(dataModule, "fioowner.aron_vyp_hrom_oznac_posta @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,"
                + "@DAT_datum=:DAT_datum,@PEN_typ_vypisu=:PEN_typ_vypisu,@AMO_poplatek_placeny=:AMO_poplatek", list.cloneRow());

        list = run(dataModule, LIST, params);
        assertEquals(new Date(System.currentTimeMillis()).toString(), list.getDate("DAT_odeslani").toString());
        assertEquals(25, list.getDouble("AMO_poplatek"), 1e-9);
    }
}
