/*
 * Calls the translator procedures through its own run helper. The helper builds a FioProcedureImpl
 * on one shared ParameterRow, executes it without error dialogs and asserts that it succeeded.
 * Setup fixes the source and target languages and a project prefix made from the clock. Teardown
 * deletes every text stored under that project. The test stores a text with no symbol, searches
 * for it by part of it, then stores its translation under the symbol the search returned.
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
 * The translator (TranslatorFrame) on the database stand-in: a new text stored without a symbol
 * through fioowner.aron_dev_addtext gets one of its project (prefix_key, as TranslatorFrame
 * exports it), is found by a part of it through
 * fioowner.aron_dev_findtext, and takes its translation under that symbol.
 */
public class TranslatorProcedureTest {

    /**
     * nanoTime modulo 100000000 keeps at most eight digits. For example, a reading of 123456789012
     * gives 56789012 and the project t56789012_.
     */
    private final String project = "t" + System.nanoTime() % 100000000L + "_";
    private FDataModuleImpl dataModule;
    private ParameterRow params;

    @Before
    public void connect() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = new ParameterRow();
        // Declares every column that any call names; symbol is not set before the first add.
        params.setColumns(new Column[] {new Column("seskey", "seskey", Variant.STRING),
                new Column("lng_src", "lng_src", Variant.INT), new Column("lng_dst", "lng_dst", Variant.INT),
                new Column("Atext", "Atext", Variant.STRING), new Column("project", "project", Variant.STRING),
                new Column("ID_script", "ID_script", Variant.STRING), new Column("symbol", "symbol", Variant.STRING),
                new Column("lng", "lng", Variant.INT)});
        params.setString("seskey", "");
        params.setString("project", project);
        // Searches translate from language 1 to language 2, the lng values used by the two adds
        // below.
        params.setInt("lng_src", 1);
        params.setInt("lng_dst", 2);
    }

    @After
    public void removeTexts() {
        try {
            run("delete from fioowner.dev_text where project = :project");
        } finally {
            dataModule.close();
        }
    }

    private FioProcedureImpl run(String query) {
        FioProcedureImpl procedure = new FioProcedureImpl(dataModule, query, params);
        procedure.noErrorsDialog();
        procedure.setCursorChangeEnabled(false);
        procedure.execute(true);
        // A failed call fails the test, with the query text as the message.
        assertTrue(query, procedure.wasRightExecuted());
        return procedure;
    }

    @Test
    public void newTextIsFoundAndTakesItsTranslation() {
        String add = "fioowner.aron_dev_addtext @seskey=:seskey,@symbol=:symbol,@lng=:lng,@Atext=:Atext,@project=:project,"
                + "@ID_script_name=:ID_script";
        String find = "fioowner.aron_dev_findtext @seskey=:seskey,@lng_src=:lng_src,@lng_dst=:lng_dst,@Atext=:Atext,"
                + "@project=:project,@ID_script_name=:ID_script";
        params.setInt("lng", 1);
        params.setString("Atext", "Zůstatek klienta");
        run(add);

        // Upper case and only part of the stored text, yet the search must return exactly one row.
        params.setString("Atext", "ZŮSTATEK");
        FioProcedureImpl found = run(find);
        assertEquals(1, found.rowCount());
        String symbol = found.getString("S20_symbol");
        // After the project prefix one more character is skipped, and the rest must be s followed
        // by digits; the symbol is shown if the check fails.
        assertTrue(symbol, symbol.startsWith(project) && symbol.substring(project.length() + 1).matches("s\\d+"));

        // The same symbol with language 2 stores the translation of that text.
        params.setString("symbol", symbol);
        params.setInt("lng", 2);
        params.setString("Atext", "Client balance");
        run(add);
        params.setString("Atext", "ZŮSTATEK");
        // The same search now returns the stored translation in preklad.
        assertEquals("Client balance", run(find).getString("preklad"));
    }
}
