/*
 * Checks the client balances procedure on a database from the sample config. Setup stores one
 * account with a CZK and an EUR balance row. The test queries with a lower bound on one amount and
 * then on another, and teardown removes both rows by account. The small FioParams row from setup
 * carries only the account id and is shared with teardown. The test builds its own row with the
 * form's columns, so each parameter named in VIEW has a column and those never set stay unset.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The client balances overview (ClientBalance) on the database stand-in:
 * fioowner.aron_get_s_pen_pob_kl gives a client's balances in a currency with the columns the form
 * shows, within the from/to ranges sent.
 */
public class ClientBalanceProcedureTest {

    /**
     * Every range is a pair of _od and _kam bounds on one amount column; the test sets only lower
     * bounds.
     */
    private static final String VIEW = "fioowner.aron_get_s_pen_pob_kl @seskey=:seskey,"
            + "@mena=:mena,"
            + "@na_ucte_od=:na_ucte_od,"
            + "@na_ucte_kam=:na_ucte_kam,"
            + "@na_ceste_od=:na_ceste_od,"
            + "@na_ceste_kam=:na_ceste_kam,"
            + "@celkem_od=:celkem_od,"
            + "@celkem_kam=:celkem_kam,"
            + "@nakupni_pokyny_od=:nakupni_pokyny_od,"
            + "@nakupni_pokyny_kam=:nakupni_pokyny_kam,"
            + "@prodejni_pokyny_od=:prodejni_pokyny_od,"
            + "@prodejni_pokyny_kam=:prodejni_pokyny_kam";

    private final long account = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams row;

    @Before
    public void storeBalances() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = params("ID_klient_ucet");
        row.setLong("ID_klient_ucet", account);
        // The values are chosen so each query keeps one row: on na_ucte the CZK row has 1000 and
        // the EUR row 50, on prodejni_pokyny the CZK row has 0 and the EUR row 10.
        run(dataModule, "insert into fioowner.s_pen_pob_kl (\"ID_klient_ucet\", klient_nazev, mena, na_ucte, na_ceste, "
                + "celkem, nakupni_pokyny, prodejni_pokyny) values (:ID_klient_ucet, 'Balance', 'CZK', 1000, 200, 1200, 300, 0), "
                + "(:ID_klient_ucet, 'Balance', 'EUR', 50, 0, 50, 0, 10)", row);
    }

    @After
    public void removeBalances() {
        try {
            run(dataModule, "delete from fioowner.s_pen_pob_kl where \"ID_klient_ucet\" = :ID_klient_ucet", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void balancesWithinTheRangesShow() {
        // The form's parameter columns with their types (ClientBalance.jbInit).
        FioParams params = new FioParams();
        params.setColumns(new Column[] {new FioColumn("mena"), new FioColumn("na_ucte_od", 7), new FioColumn("na_ucte_kam", 7),
                new FioColumn("na_ceste_od", 7), new FioColumn("na_ceste_kam", 7), new FioColumn("celkem_od", 7),
                new FioColumn("celkem_kam", 7), new FioColumn("nakupni_pokyny_od", 7), new FioColumn("nakupni_pokyny_kam", 7),
                new FioColumn("prodejni_pokyny_od", 7), new FioColumn("prodejni_pokyny_kam", 7)});
        // With no currency set, this bound alone filters: the CZK row's 1000 passes 500, the EUR
        // row's 50 does not.
        params.setDouble("na_ucte_od", 500);

        FioProcedureImpl view = run(dataModule, VIEW, params);
        assertTrue(rowOf(view, "ID_klient_ucet", account) >= 0);
        assertEquals("Balance", view.getString("klient_nazev"));
        assertEquals("CZK", view.getString("mena"));
        assertEquals(200.0, view.getDouble("na_ceste"), 0.0);
        assertEquals(1200.0, view.getDouble("celkem"), 0.0);
        assertEquals(300.0, view.getDouble("nakupni_pokyny"), 0.0);
        // Rows of other accounts may be in the result, so every row is walked and only those of
        // this account are counted.
        int rows = 0;
        for (int i = 0; i < view.rowCount(); i++) {
            view.goToRow(i);
            if (view.getLong("ID_klient_ucet") == account) {
                rows++;
            }
        }
        // The EUR balance, 50 on the account, is below the least sent.
        assertEquals(1, rows);

        params.setString("mena", "EUR");
        // The 500 bound is cleared, otherwise the EUR row's 50 on the account would still exclude
        // it.
        params.setAssignedNull("na_ucte_od");
        // The EUR row's 10 passes a bound of 5, where the CZK row's 0 would not.
        params.setDouble("prodejni_pokyny_od", 5);
        view = run(dataModule, VIEW, params);
        assertTrue(rowOf(view, "ID_klient_ucet", account) >= 0);
        assertEquals(10.0, view.getDouble("prodejni_pokyny"), 0.0);
    }
}
