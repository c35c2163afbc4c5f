/*
 * Saves a bank twice through the _add procedure under the same PEN_zeme and a per-instance code,
 * changing only its name. It then expects one row with the second name in the list, and none after
 * the _del procedure. Each test opens its own data module before it and closes it after.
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
 * The code list of banks (BanksFrame) on the database stand-in: a bank saved again under its
 * country and code is changed in place, and goes once deleted.
 */
public class BanksProcedureTest {

    private static final String STORE = "fioowner.aron_ban_banky_kody_add @seskey=:seskey,@fuser_name=:fuser_name,@PEN_zeme=:PEN_zeme,"
            + "@banka_kod=:banka_kod,@banka_nazev=:banka_nazev,@swift_code=:swift_code,@jiny_kod=:jiny_kod,@poznamka=:poznamka,"
            + "@banka_adresa=:banka_adresa,@FLG_prioritni=:FLG_prioritni,@S10_typ_ucastnik=:S10_typ_ucastnik";
    /**
     * uniqueId keeps the bank code apart from other runs' rows; rowsOfTheBank matches on it alone.
     */
    private final String code = "B" + uniqueId();
    private FDataModuleImpl dataModule;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
    }

    @After
    public void close() {
        dataModule.close();
    }

    /**
     * Reruns the list procedure and counts the rows whose banka_kod is this test's code, asserting
     * the given name on each one found. With no match no name is checked, which is why null is
     * passed after the delete.
     */
    private int rowsOfTheBank(String name) {
        FioProcedureImpl banks = run(dataModule, "fioowner.aron_ban_banky_kody @seskey=:seskey", params());
        int found = 0;
        for (int i = 0; i < banks.rowCount(); i++) {
            banks.goToRow(i);
            if (code.equals(banks.getString("banka_kod"))) {
                found++;
                assertEquals(name, banks.getString("banka_nazev"));
            }
        }
        return found;
    }

    @Test
    public void bankSavedAgainIsChangedInPlaceAndDeleted() {
        FioParams bank = params("fuser_name", "PEN_zeme", "banka_kod", "banka_nazev", "swift_code", "jiny_kod", "poznamka",
                "banka_adresa", "FLG_prioritni", "S10_typ_ucastnik");
        bank.setInt("PEN_zeme", 203);
        bank.setString("banka_kod", code);
        bank.setString("banka_nazev", "First name");
        run(dataModule, STORE, bank);
        bank.setString("banka_nazev", "Second name");
        run(dataModule, STORE, bank);
        assertEquals(1, rowsOfTheBank("Second name"));

        // The delete names the bank only by PEN_zeme and banka_kod, both still set in the bank
        // params.
        run(dataModule, "fioowner.aron_ban_banky_kody_del @seskey=:seskey,@PEN_zeme=:PEN_zeme,@banka_kod=:banka_kod", bank);
        assertEquals(0, rowsOfTheBank(null));
    }
}
