/*
 * Each test writes one CSV file into a temporary folder and passes it directly to the ImportNt
 * constructor. It then selects the stored rows by an account number that is unique to the test
 * instance. The prefix of the file name decides the target table: EXT092 lines land in
 * nts_cash_trans, EXT094 lines in nts_trade. Only the first test checks that the file was moved to
 * ARCHIV.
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
 * The NTS import (ImportNt) of a cash transactions file (EXT092, comma-separated, US dates) into
 * the database stand-in: the header line is skipped, the line is stored with its date, amount
 * and an empty check number as null, and the file goes to ARCHIV; a trade (EXT094) keeps its
 * execution time (HHMM) with no seconds.
 */
public class ImportNtTest {

    /**
     * A new instance per test method gives each test its own account, so rows from the other tests
     * are not counted.
     */
    private final String account = "NT" + System.nanoTime() % 100000000L;
    private FDataModuleImpl aron;
    private File folder;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        folder = Files.createTempDirectory("nts").toFile();
        new File(folder, "ARCHIV").mkdir();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void cashTransactionIsStoredAndFileArchived() throws Exception {
        File file = new File(folder, "EXT092TEST.csv");
        try (PrintWriter out = new PrintWriter(file)) {
            // Column header line, which must not become a row, since exactly one row is expected.
            out.println("AccountNumber,Type,Date,Entry,Amount,Check,Description,Currency");
            // 01/15/2026 is month first and must read back as 2026-01-15. 100.50 becomes 100.5,
            // and the empty Check field becomes a null check_number.
            out.println(account + ",1,01/15/2026,DIV,100.50,,dividend,USD");
        }
        try (DialogAnswers answers = new DialogAnswers(file)) {
            new ImportNt(file);
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure rows = StandInAron.select("select * from fioowner.nts_cash_trans where acc_number = :key", account);
        assertEquals(1, rows.rowCount());
        assertEquals(100.5, rows.getDouble("AMO_amount"), 1e-9);
        assertEquals(java.sql.Date.valueOf("2026-01-15"), rows.getDate("DAT_entry"));
        assertTrue(rows.isNull("check_number"));
        assertTrue(new File(folder, "ARCHIV/EXT092TEST.csv").exists());
    }

    @Test
    public void emptyDescriptionIsStoredAsNull() throws Exception {
        File file = new File(folder, "EXT092EMPTY.csv");
        try (PrintWriter out = new PrintWriter(file)) {
            // There is no header line here, and the single data line is still stored, so the
            // import does not blindly drop the first line.
            out.println(account + ",1,01/15/2026,DIV,100.50,12,,USD");
        }
        try (DialogAnswers answers = new DialogAnswers(file)) {
            new ImportNt(file);
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure rows = StandInAron.select("select * from fioowner.nts_cash_trans where acc_number = :key", account);
        assertEquals(1, rows.rowCount());
        assertTrue(rows.isNull("description"));
        assertEquals("USD", rows.getString("currency"));
    }

    @Test
    public void tradeKeepsItsExecutionTimeToTheMinute() throws Exception {
        File file = new File(folder, "EXT094TEST.csv");
        try (PrintWriter out = new PrintWriter(file)) {
            // The sixth field, 0930, is the execution time in HHMM, following the trade date
            // 01/15/2026.
            out.println(account + ",1,OF,REP,01/15/2026,0930,01/20/2026,OT1,T1,B,ABC,000000000,10,15.5,155,1,X,156,BB,"
                    + "01/15/2026,01/16/2026,USD");
        }
        try (DialogAnswers answers = new DialogAnswers(file)) {
            new ImportNt(file);
            assertEquals("[]", answers.errors().toString());
        }

        FioProcedure rows = StandInAron.select("select * from fioowner.nts_trade where acc_number = :key", account);
        assertEquals(1, rows.rowCount());
        // Timestamp.toString() gives "yyyy-mm-dd hh:mm:ss.f", so the text from index 11 on is the
        // time. "09:30:00.0" shows the seconds were set to zero.
        assertEquals("09:30:00.0", rows.getTimestamp("DAT_execution").toString().substring(11));
    }
}
