package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.Variant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Procedures run through FioProcedureImpl on a data module logged in to the database stand-in:
 * the personal options are stored and read back as PersonalOptions does it.
 */
public class FioProcedureImplTest {

    private FDataModuleImpl dataModule;
    private ParameterRow params;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = new ParameterRow();
        params.addColumn("seskey", Variant.STRING);
        params.addColumn("prefs", Variant.STRING);
        params.addColumn("ID", Variant.LONG);
        params.addColumn("name", Variant.STRING);
        // For example, nanoTime 12345678901 gives the name T345678901, so each instance stores
        // under its own name.
        params.setString("name", "T" + (System.nanoTime() % 1000000000L));
    }

    @After
    public void close() {
        run("fioowner.aron_reset_prefs @seskey=:seskey,@pref_name=:name");
        dataModule.close();
    }

    /**
     * Runs the query with the shared row and asserts that it ran correctly, with the query text as
     * the failure message.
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
    public void storedOptionsComeBackUnderTheirName() {
        // The text holds backspace characters and non-ASCII letters written as Unicode escapes, so
        // the round trip shows whether those survive storage unchanged.
        String prefs = "%table\bframe: \u017elu\u0165ou\u010dk\u00fd k\u016f\u0148\b";

        FioProcedureImpl storage = run("fioowner.aron_get_prefs_storage @seskey=:seskey");
        // The storage id comes first because the update and the set call below both need it.
        params.setLong("ID", storage.getLong("ID_prefs_storage"));
        params.setString("prefs", prefs);
        // The text is written into the temporary bag row, and only then does the next call store
        // that bag under the name.
        run("update fioowner.tmp_prefs_bag set prefs_bag=:prefs where ID_prefs_storage=:ID");
        run("fioowner.aron_set_prefs_bag @seskey=:seskey, @pref_name=:name, @ID_prefs_storage=:ID");

        FioProcedureImpl load = run("fioowner.aron_get_prefs_bag @seskey=:seskey,@pref_name=:name");
        // Exactly one row must come back for the name, and its text must match character for
        // character.
        assertEquals(1, load.rowCount());
        assertEquals(prefs, load.getString("prefs_bag"));
    }
}
