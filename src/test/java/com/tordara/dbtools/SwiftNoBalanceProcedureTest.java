/*
 * Setup stores, under a unique id, one statement without a balance and one control error for it.
 * The id is held in a one-column ParameterRow. Teardown deletes the error, then the statement,
 * then closes the connection. The test finds the statement in the list and sets its balance
 * through the procedure. It then checks that the statement left the list and what balance was
 * stored.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.params;
import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * SWIFT statements without a balance (SwiftNoBalanceFrame) on the database stand-in: a statement
 * is listed with its control errors until its balance is set, which gives it its previous balance
 * plus its turnover.
 */
public class SwiftNoBalanceProcedureTest {

    private static final String LIST = "fioowner.ardz_uz_vypis_bez_zustatku_tt @seskey=:seskey";
    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    /**
     * A single LONG column, ID, bound to the unique id for every direct insert, select and delete.
     */
    private ParameterRow row;

    @Before
    public void storeStatement() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        row = new ParameterRow();
        row.setColumns(new Column[] {new Column("ID", "ID", Variant.LONG)});
        row.setLong("ID", id);
        // Previous balance 1000, credit 500 and debit 200, which gives the 1300 checked after the
        // balance is set.
        run(dataModule, "insert into fioowner.uz_vypis_bez_zustatku_tt (\"ID_bnk_vypis\", \"DAT_datum\", \"AMO_kredit\", \"AMO_debet\", "
                + "\"AMO_zustatek_prev\") values (:ID, current_date, 500, 200, 1000)", row);
        // The list's info column shows this row's name and value joined by a colon and a space,
        // which gives "balance: missing".
        run(dataModule, "insert into fioowner.chyby_kontr_swift (\"ID_bnk_vypis\", nazev, hodnota) values (:ID, 'balance', 'missing')", row);
    }

    @After
    public void removeStatement() {
        try {
            run(dataModule, "delete from fioowner.chyby_kontr_swift where \"ID_bnk_vypis\" = :ID", row);
            run(dataModule, "delete from fioowner.uz_vypis_bez_zustatku_tt where \"ID_bnk_vypis\" = :ID", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void statementLeavesTheListWithItsBalanceSet() {
        // Both columns are unset for the list call, which names only seskey; they are filled
        // before the balance call.
        FioParams params = params("ID_bnk_vypis", "FLG_check_mt950_import");
        FioProcedureImpl list = run(dataModule, LIST, params);
        // rowOf gives the index of this statement's row, and goToRow moves there before info is
        // read.
        list.goToRow(rowOf(list, "ID_bnk_vypis", id));
        assertEquals("balance: missing", list.getString("info"));

        params.setLong("ID_bnk_vypis", id);
        params.setInt("FLG_check_mt950_import", 1);
        run(dataModule, "fioowner.ardz_nastav_zust_swift_kon @seskey=:seskey,@ID_bnk_vypis=:ID_bnk_vypis,"
                + "@FLG_check_mt950_import=:FLG_check_mt950_import", params);
        assertEquals(-1, rowOf(run(dataModule, LIST, params), "ID_bnk_vypis", id));
        FioProcedureImpl balance = run(dataModule, "select \"AMO_zustatek\" from fioowner.uz_vypis_bez_zustatku_tt "
                + "where \"ID_bnk_vypis\" = :ID", row);
        // 1000 + 500 - 200 = 1300, compared within 0.001.
        assertEquals(1300, balance.getDouble("AMO_zustatek"), 0.001);
    }
}
