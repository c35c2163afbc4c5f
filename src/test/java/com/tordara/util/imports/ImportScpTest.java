/*
 * Writes one long answer line and an empty companion file into the folder named by
 * SCP_IMPORT_DIRECTORY, then runs ImportScp with no file given. It finds the stored row by its
 * marker and checks the four parts and the archived files.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.nio.file.Files;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioProcedure;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The SCP answer import (ImportScp) of SCP_IMPORT_DIRECTORY into the database stand-in: a
 * 600-character line is sent in parts of 250, 250 and 100 characters with the rest null, and the
 * answer file and its h companion go to ARCHIV.
 */
public class ImportScpTest {

    private final String marker = "SCP" + System.nanoTime();
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("scp").toFile();
        new File(folder, "ARCHIV").mkdir();
        AronProperties.set(AronProperty.SCP_IMPORT_DIRECTORY, folder.getPath());
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void longLineIsSentInParts() throws Exception {
        // Left-justifies the marker to 600 characters and turns the padding into x, so no trailing
        // blanks can be trimmed. The parts are then characters 0–250, 250–500 and 500–600, the
        // last 100 long.
        String line = String.format("%-600s", marker).replace(' ', 'x');
        try (PrintWriter out = new PrintWriter(new File(folder, "5039681O.001"))) {
            out.println(line);
        }
        // The companion differs only by h in place of O and is empty; only its move to ARCHIV is
        // checked.
        new File(folder, "5039681h.001").createNewFile();
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new ImportScp();
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure rows = StandInAron.select("select * from fioowner.scp_scp_add_odpoved where cast1 like :key", marker + "%");
        assertEquals(1, rows.rowCount());
        assertEquals(line.substring(0, 250), rows.getString("cast1"));
        assertEquals(line.substring(250, 500), rows.getString("cast2"));
        assertEquals(line.substring(500), rows.getString("cast3"));
        // 600 characters fill three parts, so nothing is left for cast4.
        assertTrue(rows.isNull("cast4"));
        assertTrue(new File(folder, "ARCHIV/5039681O.001").exists());
        assertTrue(new File(folder, "ARCHIV/5039681h.001").exists());
    }
}
