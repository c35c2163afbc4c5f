/*
 * Checks that a web roller item can be added, shows in its language's view with its note, and
 * disappears once deleted. connect opens the module and sets PEN_language to 1 in the shared
 * params. The test adds the item under the unique id, finds it with rowOf and deletes it with the
 * values of the row found. The test adds no rows before it and deletes none after it.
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
 * The web roller (RollerFrame) on the database stand-in: an item added for a language shows in
 * that language's list with its note, and goes once deleted from its row.
 */
public class RollerProcedureTest {

    private final long id = uniqueId();
    private FDataModuleImpl dataModule;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        // StandInProcedures.params declares these as FioColumns typed by their names. Only
        // PEN_language is filled here.
        params = params("PEN_language", "ID", "PEN_typ", "poznamka");
        params.setInt("PEN_language", 1);
    }

    @After
    public void close() {
        dataModule.close();
    }

    @Test
    public void addedItemIsListedUntilDeleted() {
        params.setInt("PEN_typ", 2);
        params.setLong("ID", id);
        params.setString("poznamka", "roller " + id);
        run(dataModule, "fioowner.aron_web_roller_add @seskey=:seskey,@PEN_language=:PEN_language,"
                + "@PEN_typ=:PEN_typ,@ID=:ID,@poznamka=:poznamka", params);

        FioProcedureImpl view = run(dataModule, "fioowner.aron_web_roller_view @seskey=:seskey,@PEN_language=:PEN_language", params);
        // rowOf leaves the cursor on the matching row, so the getString and getInt calls below
        // read the added item.
        assertTrue(rowOf(view, "ID", id) >= 0);
        assertEquals("roller " + id, view.getString("poznamka"));
        assertEquals(2, view.getInt("PEN_typ"));

        run(dataModule, "fioowner.aron_web_roller_del @seskey=:seskey,@PEN_language=:PEN_language,@PEN_typ=:PEN_typ,@ID=:ID",
                view.cloneRow());
        view = run(dataModule, "fioowner.aron_web_roller_view @seskey=:seskey,@PEN_language=:PEN_language", params);
        // A fresh view is needed. -1 means no row holds the id.
        assertEquals(-1, rowOf(view, "ID", id));
    }
}
