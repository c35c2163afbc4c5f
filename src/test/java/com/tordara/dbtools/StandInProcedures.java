package com.tordara.dbtools;

import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;

/**
 * Runs a procedure as the forms do (FioProcedureImpl with their query and FioParams) on a data
 * module logged in to the database stand-in, failing the test when it does not run right.
 */
final class StandInProcedures {

    private StandInProcedures() {
    }

    /** A value that no other test run stores, for finding the rows a test puts in. */
    static long uniqueId() {
        return 900000000L + System.nanoTime() % 100000000L;
    }

    /** Parameters declared as the forms declare them: FioColumns typed by their name's prefix, and seskey. */
    static FioParams params(String... names) {
        Column[] columns = new Column[names.length];
        for (int i = 0; i < names.length; i++) {
            columns[i] = new FioColumn(names[i]);
        }
        FioParams params = new FioParams();
        params.setColumns(columns);
        return params;
    }

    static FioProcedureImpl run(FDataModuleImpl dataModule, String query, ReadWriteRow params) {
        FioProcedureImpl procedure = new FioProcedureImpl(dataModule, query, params);
        procedure.noErrorsDialog();
        procedure.setCursorChangeEnabled(false);
        procedure.execute(true);
        assertTrue(query, procedure.wasRightExecuted());
        return procedure;
    }

    /** The row whose column holds the value, or -1. */
    static int rowOf(FioProcedureImpl procedure, String column, long value) {
        for (int i = 0; i < procedure.rowCount(); i++) {
            procedure.goToRow(i);
            if (!procedure.isNull(column) && procedure.getLong(column) == value) {
                return i;
            }
        }
        return -1;
    }
}
