/*
 * Writes two lines carrying a unique marker and runs ImportRmsKU with DialogAnswers holding the
 * file. It then counts the stored lines by that marker and checks where the file went.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The RMS statements import (ImportRmsKU) into the database stand-in: each line of the chosen
 * file is stored, none is rejected into CHYBY, and the file goes to ARCHIV.
 */
public class ImportRmsKUTest {

    /**
     * The marker differs on each run, so rows stored by earlier runs never match the like pattern.
     */
    private final String marker = "KU" + System.nanoTime();
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("rmsku").toFile();
        new File(folder, "ARCHIV").mkdir();
        // CHYBY is made up front, so the missing ku.txt_ERR means no line was rejected rather than
        // that the folder was absent.
        new File(folder, "CHYBY").mkdir();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void eachLineIsStoredAndFileArchived() throws Exception {
        File file = new File(folder, "ku.txt");
        try (PrintWriter out = new PrintWriter(file)) {
            out.println(marker + " 1");
            out.println(marker + " 2");
        }
        try (DialogAnswers answers = new DialogAnswers(file)) {
            new ImportRmsKU();
            assertEquals("[]", answers.errors().toString());
        }

        // The pattern matches both "marker 1" and "marker 2", so each written line must be exactly
        // one row.
        assertEquals(2, StandInAron.select("select * from fioowner.import_vypisy_rms where vstup like :key", marker + "%").rowCount());
        assertTrue(new File(folder, "ARCHIV/ku.txt").exists());
        assertFalse(new File(folder, "CHYBY/ku.txt_ERR").exists());
    }
}
