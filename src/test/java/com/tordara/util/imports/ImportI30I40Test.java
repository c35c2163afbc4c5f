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
 * The SCP statement import (ImportI30I40) of a fixed-width I30/I40 file into the database
 * stand-in: a record with a blocked amount waits for its blocking lines, so the amount of the
 * line marked 1000071 goes to PCS_blok_bcpp and that of the line marked 1000012 to PCS_blok_rms
 * of the one record stored.
 */
public class ImportI30I40Test {

    private final String isin = "CZ" + (1000000000L + System.nanoTime() % 1000000000L);
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("i30").toFile();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void blockingLinesFillTheRecordBeforeIt() throws Exception {
        File file = new File(folder, "i30.txt");
        try (PrintWriter out = new PrintWriter(file)) {
            out.println(line("0000000150", "0000000030", ""));
            out.println(line("", "0000000010", "1000071"));
            out.println(line("", "0000000020", "1000012"));
        }
        try (DialogAnswers answers = new DialogAnswers(file)) {
            ImportI30I40.execute();
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure rows = StandInAron.select("select * from fioowner.scp_scp_vypis_stav where isin = :key", isin);
        assertEquals(1, rows.rowCount());
        assertEquals(150, rows.getBigDecimal("PCS_mnozstvi").intValue());
        assertEquals(10, rows.getBigDecimal("PCS_blok_bcpp").intValue());
        assertEquals(20, rows.getBigDecimal("PCS_blok_rms").intValue());
        assertEquals(java.sql.Date.valueOf("2026-01-15"), rows.getDate("DAT_datum"));
    }

    /** A 776-character line: date, ICO, SCP account, ISIN, BIC, quantity, blocked amount, RCOTCP. */
    private String line(String quantity, String blocked, String rcotcp) {
        StringBuilder sb = new StringBuilder(String.format("%776s", ""));
        sb.replace(179, 187, "20260115").replace(187, 197, "12345678  ").replace(197, 209, "000000106106");
        sb.replace(590, 602, isin).replace(627, 635, "FIOBCZPP");
        sb.replace(715, 715 + quantity.length(), quantity).replace(745, 755, blocked);
        sb.replace(769, 769 + rcotcp.length(), rcotcp);
        return sb.toString();
    }
}
