/*
 * Each test lays out 128-character GPC records with line() and put(), writes them in ISO-8859-1
 * with CRLF line ends, and starts ImportStatement on the Swing event thread while DialogAnswers
 * holds the file. The import goes on after the constructor returns, so the tests poll up to 15
 * seconds for the file to reach ARCHIV before querying. connect() registers the unique account in
 * ban_najdi_ucet, so the 074 header matches a known account. close() deletes that row and any
 * konto_zalozna_new row before closing the connection.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingWorker;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioProcedure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The GPC bank statement import (ImportStatement) of a chosen file into the database stand-in: the
 * 074 header of a known broker account starts a statement with its balances
 * (aron_cus_bnk_vypis_start), a 075 line adds an item (aron_cus_bnk_polozka_add), a 079 line is
 * attached to it (aron_cus_bnk_polozka_add_079), and the file goes to ARCHIV.
 */
public class ImportStatementTest {

    /**
     * "3" followed by nine digits for a non-negative clock value, a ten-digit account that differs
     * between runs.
     */
    private final String account = "3" + (100000000L + System.nanoTime() % 900000000L);
    private FDataModuleImpl aron;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        // The account is spliced in as the numeric ID_bnk_ucet and bound through :key for both
        // cislo_uctu and banka_ucet.
        StandInAron.select("insert into fioowner.ban_najdi_ucet (\"ID_bnk_ucet\", cislo_uctu, kod_banky, banka_ucet, banka_kod) "
                + "values (" + account + ", :key, '0300', :key, '0300')", account);
    }

    @After
    public void close() {
        try {
            StandInAron.select("delete from fioowner.ban_najdi_ucet where banka_ucet = :key", account);
            StandInAron.select("delete from fioowner.konto_zalozna_new where cislo_uctu = :key", account);
        } finally {
            aron.close();
        }
    }

    @Test
    public void statementItemAndInfoAreStored() throws Exception {
        File folder = Files.createTempDirectory("gpc").toFile();
        new File(folder, "ARCHIV").mkdir();
        File file = new File(folder, "VYPIS.GPC");
        StringBuilder header = line("074");
        put(header, 3, "000000" + account);
        put(header, 19, "MAKLER              ");
        put(header, 39, "140126");
        // Each amount is 14 digits and a sign with two implied decimals, as the asserts show.
        // 100000 gives AMO_zustatek_prev 1000.0, 125050 gives AMO_zustatek 1250.5, and 25050 at 90
        // gives AMO_kredit 250.5. 007150126 at 105 is statement number 7, queried as cislo = 7,
        // dated 2026-01-15.
        put(header, 45, "00000000100000+");
        put(header, 60, "00000000125050+");
        put(header, 75, "00000000000000+");
        put(header, 90, "00000000025050+");
        put(header, 105, "007150126");
        StringBuilder item = line("075");
        put(item, 3, "000000" + account);
        // The counter account 0000000019123457 comes back as 19123457, and 000000025050 at 48
        // gives AMO_objem 250.5.
        put(item, 19, "0000000019123457");
        put(item, 35, "0000000000001");
        put(item, 48, "000000025050");
        put(item, 60, "2");
        put(item, 61, "0012345678");
        // 01000308 holds the counter bank code 0100 and the constant symbol 0308. 0012345678 above
        // gives v_symbol 12345678, and 0000000077 below gives s_symbol 77.
        put(item, 73, "01000308");
        put(item, 81, "0000000077");
        put(item, 91, "150126");
        put(item, 97, "PLATBA KLIENTA      ");
        put(item, 117, "00000150126");
        // The 079 line directly follows the 075 line it belongs to; its text after the type code
        // is stored as info for that item.
        Files.write(file.toPath(), (header + "\r\n" + item + "\r\n079ZPRAVA PRO PRIJEMCE\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));

        try (DialogAnswers answers = new DialogAnswers(file)) {
            // ImportStatement opens Swing dialogs, so it is built on the event thread.
            EventQueue.invokeAndWait(() -> new ImportStatement());
            for (int i = 0; i < 150 && !new File(folder, "ARCHIV/VYPIS.GPC").exists(); i++) {
                Thread.sleep(100);
            }
            // Copied into a new list, so removeIf does not change the list that DialogAnswers
            // keeps.
            List<String> errors = new ArrayList<String>(answers.errors());
            // the modal progress dialog of the reading is closed by the helper when still showing
            errors.removeIf(e -> e.endsWith("ImportStatement$StatusDialog"));
            assertEquals("[]", errors.toString());
        }
        assertTrue(new File(folder, "ARCHIV/VYPIS.GPC").exists());

        FioProcedure statement = StandInAron.select("select * from fioowner.cus_bnk_vypis where \"ID_bnk_ucet\" = cast(:key as bigint) and cislo = 7", account);
        assertEquals(1, statement.rowCount());
        assertEquals(java.sql.Date.valueOf("2026-01-15"), statement.getDate("DAT_datum"));
        assertEquals(2026, statement.getInt("rok"));
        assertEquals(1250.5, statement.getDouble("AMO_zustatek"), 1e-9);
        assertEquals(1000.0, statement.getDouble("AMO_zustatek_prev"), 1e-9);
        assertEquals(250.5, statement.getDouble("AMO_kredit"), 1e-9);

        // A left join keeps the item even without a 079 row; info would then read as null and
        // spoil the expected text.
        FioProcedure items = StandInAron.select("select p.*, i.pole_079 as info from fioowner.cus_bnk_polozka p "
                + "left join fioowner.cus_bnk_polozka_add_079 i on i.\"ID_bnk_polozka\" = p.\"ID_bnk_polozka\" "
                + "where p.\"ID_bnk_ucet\" = cast(:key as bigint)", account);
        assertEquals(1, items.rowCount());
        assertEquals(250.5, items.getDouble("AMO_objem"), 1e-9);
        assertEquals("19123457/0100 12345678 0308 77 PLATBA KLIENTA ZPRAVA PRO PRIJEMCE",
                items.getString("proti_cislo_uctu") + "/" + items.getString("proti_kod_banky") + " "
                + items.getString("v_symbol") + " " + items.getString("k_symbol") + " " + items.getString("s_symbol")
                + " " + items.getString("txt") + " " + items.getString("info"));
        assertEquals(java.sql.Date.valueOf("2026-01-15"), items.getDate("DAT_polozka"));
    }

    @Test
    public void dzItemInfoIsStoredAgainstThatItem() throws Exception {
        // Adds a konto_zalozna_new row for the same account number but with an ID_bnk_ucet one
        // higher. The query below finds this statement's rows by that higher ID.
        StandInAron.select("insert into fioowner.konto_zalozna_new (fio, \"ID_bnk_ucet\", cislo_uctu, \"BEN_kod_banky\") "
                + "values (1, cast(:key as bigint) + 1, :key, '0300')", account);
        File folder = Files.createTempDirectory("gpc").toFile();
        new File(folder, "ARCHIV").mkdir();
        File file = new File(folder, "VYPIS.GPC");
        StringBuilder header = line("074");
        put(header, 3, "000000" + account);
        // One put fills positions 39 to 113 in the same layout as the separate puts of the first
        // test: date, four amounts, then 006150126 for statement 6.
        put(header, 39, "14012600000000100000+00000000100000+00000000000000+00000000000000+006150126");
        StringBuilder item = line("075");
        put(item, 19, "0000000019123457");
        // This value spans the amount field and the one-character code at 60; the item has no
        // account of its own at 3 here.
        put(item, 48, "0000000250502");
        put(item, 91, "150126PLATBA");
        put(item, 122, "150126");
        Files.write(file.toPath(), (header + "\r\n" + item + "\r\n079ZPRAVA DZ\r\n").getBytes(StandardCharsets.ISO_8859_1));

        try (DialogAnswers answers = new DialogAnswers(file)) {
            EventQueue.invokeAndWait(() -> new ImportStatement());
            for (int i = 0; i < 150 && !new File(folder, "ARCHIV/VYPIS.GPC").exists(); i++) {
                Thread.sleep(100);
            }
        }
        // The 079 text is reached from cza_bnk_polozka through czn_bnk_polozka to the
        // czn_bnk_vypis of the higher ID_bnk_ucet.
        FioProcedure info = StandInAron.select("select a.pole_079 from fioowner.cza_bnk_polozka a join fioowner.czn_bnk_polozka p "
                + "on p.\"ID_bnk_polozka\" = a.\"ID_bnk_polozka\" join fioowner.czn_bnk_vypis v on v.\"ID_bnk_vypis\" = p.\"ID_bnk_vypis\" "
                + "where v.\"ID_bnk_ucet\" = cast(:key as bigint) + 1", account);
        assertEquals(1, info.rowCount());
        assertEquals("ZPRAVA DZ", info.getString("pole_079"));
    }

    @Test
    public void kbStatementDecodesAccountsAndKeepsNegativeBalance() throws Exception {
        // A second lookup row, with bank code 0100, for the account that connect() already
        // registered with 0300.
        StandInAron.select("insert into fioowner.ban_najdi_ucet (\"ID_bnk_ucet\", cislo_uctu, kod_banky, banka_ucet, banka_kod) "
                + "values (" + account + ", :key, '0100', :key, '0100')", account);
        File folder = Files.createTempDirectory("gpc").toFile();
        new File(folder, "ARCHIV").mkdir();
        File file = new File(folder, "VYPIS.KB");
        StringBuilder header = line("074");
        put(header, 3, kb(account));
        put(header, 39, "140126");
        put(header, 45, "00000000100000+");
        // The minus sign on the new balance must give AMO_zustatek -1250.5. 225050 at 75 is the
        // debit, and 009150126 makes this statement 9.
        put(header, 60, "00000000125050-");
        put(header, 75, "00000000225050+");
        put(header, 90, "00000000000000+");
        put(header, 105, "009150126");
        StringBuilder item = line("075");
        put(item, 3, kb(account));
        put(item, 19, kb("0019123457"));
        put(item, 48, "000000225050");
        put(item, 60, "1");
        put(item, 91, "150126");
        put(item, 97, "PLATBA               ");
        put(item, 117, "00000150126");
        Files.write(file.toPath(), (header + "\r\n" + item + "\r\n").getBytes(StandardCharsets.ISO_8859_1));

        try (DialogAnswers answers = new DialogAnswers(file)) {
            EventQueue.invokeAndWait(() -> new ImportStatement());
            for (int i = 0; i < 150 && !new File(folder, "ARCHIV/VYPIS.KB").exists(); i++) {
                Thread.sleep(100);
            }
        }
        assertTrue(new File(folder, "ARCHIV/VYPIS.KB").exists());

        FioProcedure statement = StandInAron.select("select * from fioowner.cus_bnk_vypis where \"ID_bnk_ucet\" = cast(:key as bigint) and cislo = 9", account);
        assertEquals(1, statement.rowCount());
        assertEquals(-1250.5, statement.getDouble("AMO_zustatek"), 1e-9);
        FioProcedure items = StandInAron.select("select * from fioowner.cus_bnk_polozka where \"ID_bnk_ucet\" = cast(:key as bigint)", account);
        assertEquals(1, items.rowCount());
        // kb("0019123457") reads back as 19123457, so the order was undone and the leading zeros
        // dropped.
        assertEquals("19123457", items.getString("proti_cislo_uctu"));
    }

    @Test
    public void importGoesOnAfterASecondNotice() throws Exception {
        File folder = Files.createTempDirectory("gpc").toFile();
        new File(folder, "ARCHIV").mkdir();
        File file = new File(folder, "VYPIS.GPC");
        StringBuilder text = new StringBuilder();
        // The first two headers carry account numbers other than the one registered in connect();
        // only the third matches, and the item follows it.
        for (String number : new String[] {"9100000000000001", "9200000000000002", "000000" + account}) {
            StringBuilder header = line("074");
            put(header, 3, number);
            put(header, 39, "140126");
            put(header, 45, "00000000100000+");
            put(header, 60, "00000000125050+");
            put(header, 75, "00000000000000+");
            put(header, 90, "00000000025050+");
            put(header, 105, "008150126");
            text.append(header).append("\r\n");
        }
        StringBuilder item = line("075");
        put(item, 3, "000000" + account);
        put(item, 19, "0000000019123457");
        put(item, 48, "000000025050");
        put(item, 60, "2");
        put(item, 91, "150126");
        put(item, 97, "PLATBA KLIENTA      ");
        put(item, 117, "00000150126");
        text.append(item).append("\r\n");
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.ISO_8859_1));

        // A one-element array lets the lambda hand out the new instance, since a lambda can
        // capture only effectively final locals.
        ImportStatement[] running = new ImportStatement[1];
        try (DialogAnswers answers = new DialogAnswers(file, "StatusDialog")) {
            EventQueue.invokeAndWait(() -> running[0] = new ImportStatement());
            // The private fields importTask, statusDialog and okButton are read by reflection
            // through DialogAnswers.field.
            SwingWorker<?, ?> task = (SwingWorker<?, ?>) DialogAnswers.field(running[0], "importTask");
            Dialog dialog = (Dialog) DialogAnswers.field(running[0], "statusDialog");
            AbstractButton ok = (AbstractButton) DialogAnswers.field(dialog, "okButton");
            // each notice shows the dialog again and waits for OK, pressed here as a user would;
            // the last one is shown when the import has ended
            boolean ended = false;
            for (int i = 0; i < 200 && !ended; i++) {
                // done is read before the click, so only a click made after the task had finished
                // ends the loop. The loop gives up after 200 × 100 ms.
                boolean done = task.isDone();
                // Clicking only while OK is visible and the dialog sits in its modal loop makes
                // each click answer a shown notice.
                if (dialog.isShowing() && ok.isVisible() && DialogAnswers.inModalLoop(dialog)) {
                    EventQueue.invokeAndWait(ok::doClick);
                    ended = done;
                }
                Thread.sleep(100);
            }
            assertTrue(ended);
        }

        FioProcedure items = StandInAron.select("select * from fioowner.cus_bnk_polozka where \"ID_bnk_ucet\" = cast(:key as bigint)", account);
        // One item is stored for the known account, and the file is expected to still exist at its
        // original path.
        assertEquals(1, items.rowCount());
        assertTrue(file.exists());
    }

    /** The account number (no prefix) in KB's internal order, which ImportStatement decodes. */
    private static String kb(String number) {
        // Worked example: 0019123457 gives 7, 4, 5, 2, then 00191, then 3 and six zeros, so
        // 7452001913000000, which is 16 characters for the account fields at 3 and 19. Shorter
        // numbers are first left-padded with zeros to 10 digits.
        String n = String.format("%10s", number).replace(' ', '0');
        return "" + n.charAt(9) + n.charAt(7) + n.charAt(8) + n.charAt(5) + n.substring(0, 5) + n.charAt(6) + "000000";
    }

    /**
     * Puts the record type in the first three characters and spaces up to 128 characters, so any
     * field left unset stays blank.
     */
    private static StringBuilder line(String type) {
        StringBuilder sb = new StringBuilder(type);
        while (sb.length() < 128) {
            sb.append(' ');
        }
        return sb;
    }

    /**
     * Overwrites value.length() characters starting at at; the line keeps its 128 characters as
     * long as the value ends within it.
     */
    private static void put(StringBuilder line, int at, String value) {
        line.replace(at, at + value.length(), value);
    }
}
