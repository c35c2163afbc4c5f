/*
 * Adds, changes and deletes one bank account of a supplier through the procedures, checking after
 * each step what the view returns for that supplier. Each test connects in setup and closes in
 * teardown. The supplier id is unique per test instance. Teardown removes no rows, so the test's
 * own final delete is what takes the account away.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The bank accounts of a supplier (SupplierAccountsFrame) on the database stand-in: an account
 * saved with no id is added, saved with its id is changed in place, and goes once deleted.
 */
public class SupplierAccountsProcedureTest {

    /**
     * Views by supplier. ID_dodavatel_bs is never set by the test.
     */
    private static final String VIEW = "fioowner.aron_vyd_dodavatele_bs_view @seskey=:seskey,@ID_dodavatel=:ID_dodavatel,"
            + "@ID_dodavatel_bs=:ID_dodavatel_bs";
    /**
     * One procedure both adds and changes an account, the case chosen by whether
     * ID_dodavatel_bank_spoj is null.
     */
    private static final String STORE = "fioowner.aron_vyd_dod_bank_spoj_add @seskey=:seskey,"
            + "@ID_dodavatel_bank_spoj=:ID_dodavatel_bank_spoj,@ID_dodavatel=:ID_dodavatel,@cislo_uctu=:cislo_uctu,"
            + "@BEN_kod_banky=:BEN_kod_banky,@iban=:iban,@bic=:bic";
    private final long supplier = uniqueId();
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
    public void accountIsAddedChangedInPlaceAndDeleted() {
        FioParams account = params("ID_dodavatel_bank_spoj", "ID_dodavatel", "cislo_uctu", "BEN_kod_banky", "iban", "bic");
        // Clearing every column first leaves the id, iban and bic null, so this first save takes
        // the add path.
        account.setAllToNull();
        account.setLong("ID_dodavatel", supplier);
        account.setString("cislo_uctu", "123456789");
        account.setString("BEN_kod_banky", "2010");
        run(dataModule, STORE, account);

        FioParams view = params("ID_dodavatel", "ID_dodavatel_bs");
        view.setLong("ID_dodavatel", supplier);
        FioProcedureImpl accounts = run(dataModule, VIEW, view);
        assertEquals(1, accounts.rowCount());
        // The id the database gave the new account. It is needed both to change the account and to
        // delete it.
        long id = accounts.getLong("ID_dodavatel_bank_spoj");

        // The same parameter row now carries the id, so the second save changes that account. A
        // second row would fail the count of one below.
        account.setLong("ID_dodavatel_bank_spoj", id);
        account.setString("iban", "CZ6520100000000123456789");
        run(dataModule, STORE, account);
        accounts = run(dataModule, VIEW, view);
        assertEquals(1, accounts.rowCount());
        assertEquals("CZ6520100000000123456789", accounts.getString("iban"));

        FioParams del = params("ID_dodavatel_bank_spoj");
        del.setLong("ID_dodavatel_bank_spoj", id);
        // The delete takes only the account id.
        run(dataModule, "fioowner.aron_dodavatel_bank_spoj_del @seskey=:seskey,@ID_dodavatel_bank_spoj=:ID_dodavatel_bank_spoj", del);
        assertEquals(0, run(dataModule, VIEW, view).rowCount());
    }
}
