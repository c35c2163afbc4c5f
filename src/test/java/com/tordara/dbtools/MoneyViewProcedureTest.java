/*
 * Checks that the branch sums procedure returns only the rows of the branch it is given. storeSums
 * stores two rows, a CZK row for the branch and an EUR row for branch + 1. The test calls the
 * procedure with positional arguments, as the form does, and expects only the CZK row. A local run
 * executes every statement on the shared connection and binds it from the shared ParameterRow.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The money of a branch (MoneyView) on the database stand-in: fioowner.aron_get_suma_penez_pobocky,
 * called with positional arguments as the form calls it, gives the stored rows of the branch sent.
 */
public class MoneyViewProcedureTest {

    /**
     * The branch id is 900000000 offset by nanoTime % 100000000, so separate runs rarely use the
     * same id.
     */
    private final long branch = 900000000L + System.nanoTime() % 100000000L;
    private FDataModuleImpl dataModule;
    private ParameterRow params;

    @Before
    public void storeSums() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = new ParameterRow();
        // The seskey column exists because the positional call below binds :seskey from this row.
        params.setColumns(new Column[] {new Column("seskey", "seskey", Variant.STRING),
                new Column("ID_pobocka_fio", "ID_pobocka_fio", Variant.LONG)});
        params.setString("seskey", "");
        params.setLong("ID_pobocka_fio", branch);
        // The generated tables keep the columns' names as the program spells them (quoted).
        run("insert into fioowner.suma_penez_pobocky (\"ID_pobocka_fio\", nazev, celkem) values "
                + "(:ID_pobocka_fio, 'CZK', 1500.5), (:ID_pobocka_fio + 1, 'EUR', 7)");
    }

    @After
    public void removeSums() {
        try {
            run("delete from fioowner.suma_penez_pobocky where \"ID_pobocka_fio\" in (:ID_pobocka_fio, :ID_pobocka_fio + 1)");
        } finally {
            dataModule.close();
        }
    }

    /**
     * Builds the procedure on the shared connection and row, turns off the error dialog and cursor
     * changes, and runs it. It fails the test with the query text as the message if the run was
     * not right, and otherwise returns the procedure so its rows can be read.
     */
    private FioProcedureImpl run(String query) {
        FioProcedureImpl procedure = new FioProcedureImpl(dataModule, query, params);
        procedure.noErrorsDialog();
        procedure.setCursorChangeEnabled(false);
        procedure.execute(true);
        assertTrue(query, procedure.wasRightExecuted());
        return procedure;
    }

    @Test
    public void branchGivesItsOwnSums() {
        FioProcedureImpl sums = run("fioowner.aron_get_suma_penez_pobocky :seskey, :ID_pobocka_fio");
        // One row, because the EUR row stored under branch + 1 is not returned.
        assertEquals(1, sums.rowCount());
        assertEquals("CZK", sums.getString("nazev"));
        assertEquals(1500.5, sums.getDouble("celkem"), 1e-9);
    }
}
