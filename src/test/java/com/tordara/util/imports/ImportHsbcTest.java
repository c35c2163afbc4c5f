/*
 * Writes a small report into a new temporary folder and runs ImportHsbc while DialogAnswers holds
 * that file and collects any reported errors. It then reads the stored rows back with
 * StandInAron.select and checks their columns. Rows are found by the report's header, which
 * differs on every run, so rows left by earlier runs are never counted. connect() runs before each
 * test, so aron is open and ARCHIV exists before the import moves the file.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioProcedure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The HSBC unsettled-trades import (ImportHsbc) into the database stand-in: the header opens a
 * report, a row of 72 values is stored under it, START lines are skipped, the overall ENDE line
 * becomes the footer and the file goes to ARCHIV.
 */
public class ImportHsbcTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own header from
     * System.nanoTime().
     */
    private final String header = "HSBC REPORT " + System.nanoTime();
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("hsbc").toFile();
        // The first test expects the imported file to end up in ARCHIV, so the folder is made up
        // front.
        new File(folder, "ARCHIV").mkdir();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void rowAndFooterAreStoredUnderTheReport() throws Exception {
        // "A's" plus 71 appended values gives 72 values. Counting columns A..Z, AA..AZ and then BA
        // onwards, the 72nd column is BT, which must hold V71. The apostrophe in the first value
        // must come back unchanged.
        StringBuilder row = new StringBuilder("A's");
        for (int i = 1; i < 72; i++) {
            row.append(';').append("V").append(i);
        }
        File file = new File(folder, "report.dat");
        try (PrintWriter out = new PrintWriter(file)) {
            out.println(header);
            out.println("START   NETLIQUIDATION");
            out.println(row);
            out.println("ENDE   NETLIQUIDATION DATEN FUER KUNDE:  GESAMT");
        }
        try (DialogAnswers answers = new DialogAnswers(file)) {
            new ImportHsbc();
            assertEquals("[]", answers.errors().toString());
        }

        // Joining each row to its report's header row by ID_hsbc_report and requiring a non-null A
        // keeps only the data rows of this report.
        FioProcedure rows = StandInAron.select("select r.* from fioowner.hsbc r join fioowner.hsbc h on h.\"ID_hsbc_report\" = "
                + "r.\"ID_hsbc_report\" where r.\"A\" is not null and h.\"S255_header\" = :key", header);
        assertEquals(1, rows.rowCount());
        assertEquals("A's", rows.getString("A"));
        assertEquals("V71", rows.getString("BT"));
        assertEquals("ENDE   NETLIQUIDATION DATEN FUER KUNDE:  GESAMT", rows.getString("S255_footer"));
        assertTrue(new File(folder, "ARCHIV/report.dat").exists());
    }

    /** An empty value keeps its column, and empty trailing values do not abort the file. */
    @Test
    public void emptyValuesKeepTheirColumns() throws Exception {
        // Builds "A;;V2;...;V70;". That is A, one empty value, V2 to V70 and a trailing empty
        // value, 72 in all, so B and BT are empty, C holds V2 and BS holds V70.
        StringBuilder row = new StringBuilder("A;");
        for (int i = 2; i < 71; i++) {
            row.append(';').append("V").append(i);
        }
        row.append(';');
        File file = new File(folder, "empty.dat");
        try (PrintWriter out = new PrintWriter(file)) {
            out.println(header);
            out.println(row);
        }
        try (DialogAnswers answers = new DialogAnswers(file)) {
            new ImportHsbc();
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure rows = StandInAron.select("select r.* from fioowner.hsbc r join fioowner.hsbc h on h.\"ID_hsbc_report\" = "
                + "r.\"ID_hsbc_report\" where r.\"A\" is not null and h.\"S255_header\" = :key", header);
        assertEquals(1, rows.rowCount());
        // The expected text results only if B and BT read back as empty strings; a null would
        // print as "null".
        assertEquals("| V2 V70 ||", rows.getString("B") + "| " + rows.getString("C") + " " + rows.getString("BS") + " |"
                + rows.getString("BT") + "|");
    }
}
