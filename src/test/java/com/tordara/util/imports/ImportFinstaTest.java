/*
 * Builds a FINSTA file of fixed-width 480-character records through record and put: a 02 with the
 * bank, a 03 with the account and balances, a 05 item and a closing 99. The test then runs
 * ImportFinsta on the event thread, waits for the file to reach ARCHIV, and checks the stored
 * statement and item. Values are placed at 1-based positions, so the offsets here are the
 * positions the import reads. The seeded ban_najdi_ucet row holds the generated account with bank
 * 0300, matching record 02 and record 03.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioProcedure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The FINSTA bank statement import (ImportFinsta) of a chosen file into the database stand-in:
 * the bank of record 02 and the account of record 03 find a broker account, whose statement is
 * started with its balances (aron_cus_bnk_vypis_start), and each record 05 adds an item
 * (aron_cus_bnk_polozka_add); the file goes to ARCHIV.
 */
public class ImportFinstaTest {

    /**
     * A 4 followed by nine digits, ten characters in all, so placed at position 30 it fills
     * positions 30 to 39.
     */
    private final String account = "4" + (100000000L + System.nanoTime() % 900000000L);
    private FDataModuleImpl aron;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        StandInAron.select("insert into fioowner.ban_najdi_ucet (\"ID_bnk_ucet\", cislo_uctu, kod_banky, banka_ucet, banka_kod) "
                + "values (cast(:key as bigint), :key, '0300', :key, '0300')", account);
    }

    @After
    public void close() {
        try {
            StandInAron.select("delete from fioowner.ban_najdi_ucet where banka_ucet = :key", account);
        } finally {
            aron.close();
        }
    }

    @Test
    public void statementAndItemAreStored() throws Exception {
        File folder = Files.createTempDirectory("finsta").toFile();
        // ARCHIV exists before the run because the file is expected to be moved there.
        new File(folder, "ARCHIV").mkdir();
        File file = new File(folder, "VYPIS.STA");
        StringBuilder id = record("02");
        put(id, 33, "0300");
        StringBuilder open = record("03");
        // 00012 at position 25 becomes statement number 12.
        put(open, 25, "00012");
        put(open, 30, account);
        put(open, 99, "C20260114CZK");
        // 1000.00 at position 111 is read as the previous balance and 1250.50 at position 172 as
        // the new one. The 250.50 at position 128 equals the item amount.
        put(open, 111, "1000.00");
        put(open, 128, "250.50");
        put(open, 145, "0.00");
        put(open, 162, "C20260115");
        put(open, 172, "1250.50");
        StringBuilder item = record("05");
        put(item, 19, "REF1234567");
        put(item, 53, "000042");
        put(item, 135, "20260115");
        put(item, 151, "20260115");
        put(item, 172, "250.50");
        put(item, 217, "PLATBA KLIENTA");
        put(item, 250, "0100");
        // The symbols lose their leading zeros, 0012345678 becoming 12345678 and 0000000077
        // becoming 77, while the constant symbol 0308 keeps its zero.
        put(item, 285, "0000000077");
        put(item, 295, "0012345678");
        put(item, 311, "0308");
        // The counter-account 0000000019123457 is stored as 19123457.
        put(item, 315, "0000000019123457");
        Files.write(file.toPath(), (id + "\r\n" + open + "\r\n" + item + "\r\n" + record("99") + "\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));

        try (DialogAnswers answers = new DialogAnswers(file)) {
            EventQueue.invokeAndWait(() -> new ImportFinsta());
            // Polls up to 150 times at 100 ms each, about 15 seconds, until the file appears in
            // ARCHIV, the last step of the import that the test can see.
            for (int i = 0; i < 150 && !new File(folder, "ARCHIV/VYPIS.STA").exists(); i++) {
                Thread.sleep(100);
            }
            List<String> errors = new ArrayList<String>(answers.errors());
            // the modal progress dialog of the reading is closed by the helper when still showing
            errors.removeIf(e -> e.endsWith("ImportFinsta$StatusDialog"));
            assertEquals("[]", errors.toString());
        }
        assertTrue(new File(folder, "ARCHIV/VYPIS.STA").exists());

        FioProcedure statement = StandInAron.select("select * from fioowner.cus_bnk_vypis where \"ID_bnk_ucet\" = cast(:key as bigint)", account);
        assertEquals(1, statement.rowCount());
        assertEquals("12 2026", statement.getInt("cislo") + " " + statement.getInt("rok"));
        assertEquals(java.sql.Date.valueOf("2026-01-15"), statement.getDate("DAT_datum"));
        assertEquals(1250.5, statement.getDouble("AMO_zustatek"), 1e-9);
        assertEquals(1000.0, statement.getDouble("AMO_zustatek_prev"), 1e-9);

        FioProcedure items = StandInAron.select("select * from fioowner.cus_bnk_polozka where \"ID_bnk_ucet\" = cast(:key as bigint)", account);
        assertEquals(1, items.rowCount());
        assertEquals(250.5, items.getDouble("AMO_objem"), 1e-9);
        assertEquals("19123457/0100 12345678 0308 77 PLATBA KLIENTA",
                items.getString("proti_cislo_uctu") + "/" + items.getString("proti_kod_banky") + " "
                + items.getString("v_symbol") + " " + items.getString("k_symbol") + " " + items.getString("s_symbol")
                + " " + items.getString("txt"));
    }

    /** A record of the type at 17-18, FINSTA at 10-15. */
    private static StringBuilder record(String type) {
        StringBuilder sb = new StringBuilder();
        // Fills the record with 480 spaces, so positions that are not set stay blank.
        while (sb.length() < 480) {
            sb.append(' ');
        }
        put(sb, 10, "FINSTA");
        put(sb, 17, type);
        return sb;
    }

    /** The value at a position counted from 1, as the import reads it. */
    private static void put(StringBuilder line, int pos, String value) {
        // Subtracting 1 gives the StringBuilder index. Replacing exactly value.length() characters
        // leaves the record at 480 characters while the value ends by position 480.
        line.replace(pos - 1, pos - 1 + value.length(), value);
    }
}
