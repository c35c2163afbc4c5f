package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioProcedure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The HSBC MultiWeb statement import (ImportHsbcMultiWeb) of an STA file into the database
 * stand-in: each statement ending in "-" is stored with its tag lines, a continuation line joined
 * to its tag, an intermediate balance (60M) in place of the opening one and unknown tags left
 * out.
 */
public class ImportHsbcMultiWebTest {

    private final String reference = "MW" + System.nanoTime();
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("multiweb").toFile();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void statementIsStoredWithItsTags() throws Exception {
        File file = new File(folder, "statement.STA");
        try (PrintWriter out = new PrintWriter(file)) {
            out.println(":20:" + reference);
            out.println(":25:ACC/123");
            out.println("CONT");
            out.println(":28C:1/1");
            out.println(":60M:C260115EUR100,00");
            out.println(":62F:C260115EUR200,00");
            out.println(":64:C260115EUR200,00");
            out.println("-");
        }
        try (DialogAnswers answers = new DialogAnswers(file)) {
            new ImportHsbcMultiWeb();
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure rows = StandInAron.select("select * from fioowner.hsbc_multiweb where a20 = :key", ":20:" + reference);
        assertEquals(1, rows.rowCount());
        assertEquals(":25:ACC/123CONT", rows.getString("a25"));
        assertEquals(":60M:C260115EUR100,00", rows.getString("a60F"));
        assertEquals(":64:C260115EUR200,00", rows.getString("a64F"));
    }
}
