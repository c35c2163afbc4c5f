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
 * The RMS block import (ImportI05) into the database stand-in: the lines of the file are loaded
 * and processed as one batch, and the file goes to ARCHIV under its name with the batch's
 * extension.
 */
public class ImportI05Test {

    private final String marker = "I05" + System.nanoTime();
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("i05").toFile();
        new File(folder, "ARCHIV").mkdir();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void linesFormOneBatchNamingTheArchivedFile() throws Exception {
        File file = new File(folder, "blok.txt");
        try (PrintWriter out = new PrintWriter(file)) {
            out.println(marker + " 1");
            out.println(marker + " 2");
        }
        try (DialogAnswers answers = new DialogAnswers(file)) {
            new ImportI05();
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure batches = StandInAron.select("select distinct id_davka as \"ID_davka\" from fioowner.rms_blok_radek where vstup like :key", marker + "%");
        assertEquals(1, batches.rowCount());
        assertTrue(new File(folder, "ARCHIV/blok." + batches.getLong("ID_davka")).exists());
    }
}
