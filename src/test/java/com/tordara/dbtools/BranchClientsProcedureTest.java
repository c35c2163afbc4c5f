/*
 * Before the test, inserts two persons and two client accounts, each account using one id as
 * account, person and branch: one under the test's id and one under id + 1. Running the list
 * procedure for the first id must return only its account, with the person's name and city.
 * Afterwards the accounts are deleted before the persons they point to, and the data module is
 * closed in a finally.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The clients of a branch (BranchClientsFrame) on the database stand-in: the branch sent lists its
 * client accounts with the client's name and address, and not those of another branch.
 */
public class BranchClientsProcedureTest {

    private static final String LIST = "fioowner.aron_klienti_pob @seskey=:seskey,@ID_pobocka_fio=:ID_pobocka";

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void storeAccounts() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = params("ID_pobocka", "ID_jinde");
        params.setLong("ID_pobocka", id);
        // ID_jinde = id + 1 gives a second branch beside the tested one, e.g. 500 and 501, whose
        // client must not appear in the list.
        params.setLong("ID_jinde", id + 1);
        run(dataModule, "insert into fioowner.osoba (ID_osoba, nazev_osoby, mesto) values (:ID_pobocka, 'Branch client', 'Ostrava'), "
                + "(:ID_jinde, 'Elsewhere', 'Brno')", params);
        run(dataModule, "insert into fioowner.klient_ucet (ID_klient_ucet, ID_osoba, ID_pobocka_fio) values "
                + "(:ID_pobocka, :ID_pobocka, :ID_pobocka), (:ID_jinde, :ID_jinde, :ID_jinde)", params);
    }

    @After
    public void removeAccounts() {
        try {
            // Accounts are removed before the persons their ID_osoba names.
            run(dataModule, "delete from fioowner.klient_ucet where ID_klient_ucet in (:ID_pobocka, :ID_jinde)", params);
            run(dataModule, "delete from fioowner.osoba where ID_osoba in (:ID_pobocka, :ID_jinde)", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void branchListsOnlyItsOwnClients() {
        FioProcedureImpl list = run(dataModule, LIST, params);
        // A count of exactly one shows the other branch's account was left out.
        assertEquals(1, list.rowCount());
        assertTrue(rowOf(list, "ID_klient_ucet", id) >= 0);
        // With a single row, getString reads that row wherever rowOf left the cursor.
        assertEquals("Branch client", list.getString("nazev_osoby"));
        assertEquals("Ostrava", list.getString("mesto"));
    }
}
