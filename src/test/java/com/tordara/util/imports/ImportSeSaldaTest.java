/*
 * Writes a balances file named after a unique account and a date, imports it with ImportSeSalda,
 * and checks the stored row, its batch and the archived file. A second file with the same name
 * must not start an import. A line with an unreadable date must be reported and leave the file
 * where it was.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * The SE balances import (ImportSeSalda, as ImportSeSaldaFrame runs it) into the database
 * stand-in: the 57-character lines are stored under the batch the file opens and the file goes
 * to ARCHIV; the same file name again opens no batch and stores nothing.
 */
public class ImportSeSaldaTest {

    /**
     * A twelve-digit number for a non-negative clock value, used both in the file name and in the
     * line. The query casts se_ucet to varchar to compare it with this text.
     */
    private final String account = String.valueOf(100000000000L + System.nanoTime() % 100000000000L);
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("ses").toFile();
        new File(folder, "ARCHIV").mkdir();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void linesAreStoredUnderTheFilesBatchOnce() throws Exception {
        String name = account + "_SES_20260115.TXT";
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new ImportSeSalda(write(name)).importWhole();
            assertEquals("[]", answers.errors().toString());

            FioProcedure rows = StandInAron.select("select * from fioowner.rms_ses_import where se_ucet::varchar = :key", account);
            assertEquals(1, rows.rowCount());
            // A non-null ID_davka shows the row was stored under the batch that the file opened.
            assertFalse(rows.isNull("ID_davka"));
            assertEquals(150, rows.getBigDecimal("PCS_saldo").intValue());
            assertEquals(java.sql.Date.valueOf("2026-01-15"), rows.getDate("DAT_saldo"));
            assertTrue(new File(folder, "ARCHIV/" + name).exists());

            // write() recreates the file under the same name, because the first one was moved to
            // ARCHIV. reset() and start() are then called directly, and isStarted() must stay
            // false.
            ImportSeSalda again = new ImportSeSalda(write(name));
            again.reset();
            again.start();
            assertFalse(again.isStarted());
        }
        // Checked after DialogAnswers is closed: still one row, so the second run stored nothing.
        assertEquals(1, StandInAron.select("select * from fioowner.rms_ses_import where se_ucet::varchar = :key", account).rowCount());
    }

    @Test
    public void lineWithBadDateIsReportedAndFileKept() throws Exception {
        String name = account + "_SES_20260116.TXT";
        File file = new File(folder, name);
        try (PrintWriter out = new PrintWriter(file)) {
            out.println("000001" + "1234567890" + account + "CZ0009106106" + "01" + "0000150" + "2026AB16");
        }
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new ImportSeSalda(file).importWhole();
            // The letters in 2026AB16 make the date unreadable. Two reported errors are expected,
            // and the file is neither archived nor removed.
            assertEquals(2, answers.errors().size());
        }
        assertTrue(file.exists());
        assertFalse(new File(folder, "ARCHIV/" + name).exists());
    }

    private File write(String name) throws Exception {
        File file = new File(folder, name);
        try (PrintWriter out = new PrintWriter(file)) {
            // 6 + 10 + 12 + 12 + 2 + 7 + 8 = 57 characters with a twelve-digit account. 0000150
            // reads back as PCS_saldo 150, and 20260115 as DAT_saldo 2026-01-15.
            out.println("000001" + "1234567890" + account + "CZ0009106106" + "01" + "0000150" + "20260115");
        }
        return file;
    }
}
