/*
 * Setup stores one superexec row under a unique id, with prm1 and symbol made from that id.
 * Teardown deletes the row before closing the connection. The test calls the procedure in the
 * form's shape, with all twelve parameters bound. It calls once with prm1 matching the stored row
 * and once with another value.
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
 * The universal query (UniversalFrame) on the database stand-in: a row stored for a query shows
 * through fioowner.aron_superexec with the form's call when its first parameter matches, and not
 * for another value.
 */
public class UniversalQueryProcedureTest {

    /**
     * FLG_debug is fixed at 0 in the text. Of the twelve prm values, the test sets only prm1.
     */
    private static final String EXEC = "fioowner.aron_superexec "
            + "@seskey=:seskey, @FLG_debug=0, "
            + "@ID_superexec=:ID_exec,"
            + "@prm1=:prm1, @prm2=:prm2, @prm3=:prm3, @prm4=:prm4, "
            + "@prm5=:prm5, @prm6=:prm6, @prm7=:prm7, @prm8=:prm8,"
            + "@prm9=:prm9, @prm10=:prm10, @prm11=:prm11, @prm12=:prm12";

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams row;

    @Before
    public void storeRow() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        // prm1 and symbol are made from the id; for example, id 42 gives p42 and S42.
        row = params("ID_exec", "prm1", "symbol");
        row.setLong("ID_exec", id);
        row.setString("prm1", "p" + id);
        row.setString("symbol", "S" + id);
        run(dataModule, "insert into fioowner.superexec (\"ID_superexec\", prm1, symbol, res) "
                + "values (:ID_exec, :prm1, :symbol, 0)", row);
    }

    @After
    public void removeRow() {
        try {
            run(dataModule, "delete from fioowner.superexec where \"ID_superexec\" = :ID_exec", row);
        } finally {
            dataModule.close();
        }
    }

    @Test
    public void storedRowShowsForItsQueryAndParameter() {
        FioParams params = params("ID_exec", "prm1", "prm2", "prm3", "prm4", "prm5", "prm6", "prm7", "prm8",
                "prm9", "prm10", "prm11", "prm12", "S50_colname_button", "par");
        params.setLong("ID_exec", id);
        params.setString("prm1", "p" + id);

        FioProcedureImpl view = run(dataModule, EXEC, params);
        // Exactly the stored row must come back, with its symbol.
        assertEquals(1, view.rowCount());
        assertEquals("S" + id, view.getString("symbol"));

        // Another prm1 for the same id must return no row.
        params.setString("prm1", "other" + id);
        assertEquals(0, run(dataModule, EXEC, params).rowCount());
    }
}
