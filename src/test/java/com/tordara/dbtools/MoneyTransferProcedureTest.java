/*
 * Checks that confirming a payment order moves it from its list to the confirmed list. storeOrder
 * inserts one order dated yesterday, with amount 250 and state 5. The test lists state-5 orders of
 * the last 3 days and finds it, then sets it to state 1 with CHANGE. After that it must be gone
 * from the state-5 list and present in the state-1 list with the settling user and date. The same
 * row binds both statements, so changing PEN_typ_prikazu switches which list VIEW returns.
 */
package com.tordara.dbtools;

import static com.tordara.dbtools.StandInProcedures.rowOf;
import static com.tordara.dbtools.StandInProcedures.run;
import static com.tordara.dbtools.StandInProcedures.uniqueId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The payment orders overview (MoneyTransferView) on the database stand-in: an order of the last
 * days is listed in its state, and confirming it (state 1) moves it to that state's list with who
 * settled it.
 */
public class MoneyTransferProcedureTest {

    private static final String VIEW = "fioowner.aron_prikazy_pl @seskey=:seskey, @days=:days, @PEN_typ=:PEN_typ_prikazu";
    private static final String CHANGE = "fioowner.aron_prikaz_pl_zmena @seskey=:seskey, @ID_ban_prikazy_pl=:ID_ban_prikazy_pl, "
            + "@PEN_prikaz_pl_stav=:PEN_prikaz_pl_stav";

    private final long order = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void storeOrder() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        // The form's parameter columns with their types (MoneyTransferView.jbInit).
        params = new FioParams();
        params.setColumns(new Column[] {new FioColumn("days", 4), new FioColumn("PEN_typ_prikazu", 4),
                new FioColumn("PEN_prikaz_pl_stav", 5), new FioColumn("ID_ban_prikazy_pl", 5)});
        params.setLong("ID_ban_prikazy_pl", order);
        // current_date - 1 falls inside the 3-day window that the test sets in days.
        run(dataModule, "insert into fioowner.prikazy_pl (\"ID_ban_prikazy_pl\", \"DAT_vlozeno\", \"AMO_objem\", "
                + "\"PEN_prikaz_pl_stav\") values (:ID_ban_prikazy_pl, current_date - 1, 250, 5)", params);
    }

    @After
    public void removeOrder() {
        try {
            run(dataModule, "delete from fioowner.prikazy_pl where \"ID_ban_prikazy_pl\" = :ID_ban_prikazy_pl", params);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void confirmedOrderMovesToItsState() {
        params.setInt("days", 3);
        params.setInt("PEN_typ_prikazu", 5);
        FioProcedureImpl view = run(dataModule, VIEW, params);
        assertTrue(rowOf(view, "ID_ban_prikazy_pl", order) >= 0);
        assertEquals(250.0, view.getDouble("AMO_objem"), 0.0);

        // The target state for CHANGE. ID_ban_prikazy_pl was already set in storeOrder.
        params.setLong("PEN_prikaz_pl_stav", 1);
        run(dataModule, CHANGE, params);
        // PEN_typ_prikazu is still 5 here, so -1 shows the order has left the state-5 list.
        assertEquals(-1, rowOf(run(dataModule, VIEW, params), "ID_ban_prikazy_pl", order));
        params.setInt("PEN_typ_prikazu", 1);
        view = run(dataModule, VIEW, params);
        assertTrue(rowOf(view, "ID_ban_prikazy_pl", order) >= 0);
        // The settling user is expected to be StandInDatabase.USER, the user the connection runs
        // as.
        assertEquals(StandInDatabase.USER, view.getString("USR_vyridil"));
        assertFalse(view.isNull("DAT_vyrizeno"));
    }
}
