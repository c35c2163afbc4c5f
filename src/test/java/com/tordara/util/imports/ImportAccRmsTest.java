/*
 * Writes an OL file and an SOL file for one day into a temporary RMS folder, runs ImportAccRms for
 * that day, and checks one stored row per file and the move of both files to ARCHIV. write builds
 * each file as a single fixed-width line through put and pad. The client code written at column 0
 * is also the key the assertions query by.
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
import com.tordara.util.FDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The RMS settlement import (ImportAccRms, run by ImportAccRmsDialog for a day) into the database
 * stand-in: the day's _OL_ file goes to the settlement, the _SOL_ file with its fees to the SVYT
 * settlement, amounts read with two implied decimals, and both files go to ARCHIV.
 */
public class ImportAccRmsTest {

    /**
     * At most 11 digits follow ACC, so with the O or S suffix the code stays within the 17 columns
     * it is padded to.
     */
    private final String client = "ACC" + System.nanoTime() % 100000000000L;
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("accrms").toFile();
        // ARCHIV is created before the run because both files are expected there afterwards.
        new File(folder, "ARCHIV").mkdir();
        AronProperties.set(AronProperty.DIRECTORY_RMS_ACC, folder.getPath());
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void bothFilesOfTheDayAreStored() throws Exception {
        write("684102182_OL_20260115_01.txt", client + "O");
        write("684102182_SOL_20260115_01.txt", client + "S");

        new ImportAccRms(new FDate("15.01.2026"));

        // The query uses the code padded to 17 columns, the same form written at column 0 of the
        // line.
        FioProcedure ol = StandInAron.select("select * from fioowner.rms_vyuctovani where ciocli = :key", pad(client + "O", 17));
        assertEquals(1, ol.rowCount());
        assertEquals(10.5, ol.getDouble("lmce"), 1e-9);
        assertEquals(10, ol.getInt("poks"));
        FioProcedure sol = StandInAron.select("select * from fioowner.rms_vyuct_svyt where ciocli = :key", pad(client + "S", 17));
        assertEquals(1, sol.rowCount());
        assertEquals(20.0, sol.getDouble("penuhiv2"), 1e-9);
        assertEquals("20260116", sol.getString("datum2"));
        assertTrue(new File(folder, "ARCHIV/684102182_OL_20260115_01.txt").exists());
        assertTrue(new File(folder, "ARCHIV/684102182_SOL_20260115_01.txt").exists());
    }

    /** A 484-character settlement line of the client. */
    private void write(String name, String ciocli) throws Exception {
        // Starts as 484 spaces. Each put below overwrites only its own span, so the line keeps
        // this length and unset columns stay blank.
        StringBuilder sb = new StringBuilder(String.format("%484s", ""));
        put(sb, 0, pad(ciocli, 17));
        put(sb, 36, "20260115101010BRMSCZ0009106106");
        put(sb, 66, "000001000001050NP00000000");
        put(sb, 168, "0000010");
        put(sb, 206, "000001000001050");
        put(sb, 247, "0000010500");
        put(sb, 371, "00000500");
        put(sb, 420, "202601160000100000000001000000000002000");
        // Index 483 is the last of the 484 columns.
        put(sb, 483, "1");
        // println ends the single line with the platform line separator.
        try (PrintWriter out = new PrintWriter(new File(folder, name))) {
            out.println(sb);
        }
    }

    private static void put(StringBuilder sb, int at, String text) {
        // The replaced span is exactly as long as the text, so the builder's length does not
        // change while the text ends inside it.
        sb.replace(at, at + text.length(), text);
    }

    private static String pad(String text, int width) {
        return String.format("%-" + width + "s", text);
    }
}
