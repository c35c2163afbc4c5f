/*
 * Seeds a broker account in ban_najdi_ucet under a generated ten-digit number and writes small
 * ABO-K statements in the FV4 layout (fields split by ~) and the FV5 layout (fields split by ;).
 * Each test runs the importer that ImportCnbAbokFv.getImporterForStatement picks for the file. The
 * import is started on the event thread, and the tests then poll the item tables because the rows
 * show up only after the call returns; statement rows are checked once the items are there. One
 * test calls the account checks of CnbAbokFieldValidatorHelper directly.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioProcedure;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The CNB ABO-K statement import (ImportCnbAbokFv, format FV4 or FV5 picked from the file) into the
 * database stand-in: the HVY record of a known broker account at the CNB starts the statement
 * (aron_cus_bnk_vypis_start through StatementImportProcedures), each PVY record adds an item
 * (aron_cus_bnk_polozka_add), and KVY/KON check the counts; the statement of a credit union (DZ)
 * account goes to the DZ procedures (ardz_czN_bnk_vypis, ardz_czN_bnk_polozka) instead.
 */
public class ImportCnbAbokFvTest {

    /**
     * A 5 followed by nine digits while the remainder is nonnegative. For example, a remainder of
     * 23456789 plus 100000000 gives 5123456789. The same number serves as the numeric ID_bnk_ucet.
     */
    private final String account = "5" + (100000000L + System.nanoTime() % 900000000L);
    private FDataModuleImpl aron;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        // cislo_uctu and banka_ucet both hold the generated number, and the bank code is the 0710
        // that the HVY records carry, so the statement's account matches this row.
        StandInAron.select("insert into fioowner.ban_najdi_ucet (\"ID_bnk_ucet\", cislo_uctu, kod_banky, banka_ucet, banka_kod, mena) "
                + "values (cast(:key as bigint), :key, '0710', :key, '0710', 'CZK')", account);
    }

    @After
    public void close() {
        try {
            StandInAron.select("delete from fioowner.ban_najdi_ucet where banka_ucet = :key", account);
            // Removes the DZ account row that one test adds; in the other tests it matches
            // nothing.
            StandInAron.select("delete from fioowner.konto_zalozna_new where cislo_uctu = :key", account);
        } finally {
            aron.close();
        }
    }

    @Test
    public void dzAccountGoesToTheDzStatement() throws Exception {
        // The DZ account has the same account number but an ID_bnk_ucet one higher, so rows stored
        // under it can be told apart from rows under the broker account's id.
        StandInAron.select("insert into fioowner.konto_zalozna_new (fio, \"ID_bnk_ucet\", cislo_uctu, \"BEN_kod_banky\", mena_kod) "
                + "values (1, cast(:key as bigint) + 1, :key, '0710', 'CZK')", account);
        File file = fv4File();
        try (DialogAnswers answers = new DialogAnswers(file)) {
            EventQueue.invokeAndWait(() -> ImportCnbAbokFv.getImporterForStatement(file).execute(file));
            FioProcedure items = null;
            // The items may not be stored yet when invokeAndWait returns, so the query is retried
            // up to 150 times at 100 ms each, about 15 seconds, until a row appears.
            for (int i = 0; i < 150 && (items == null || items.rowCount() == 0); i++) {
                Thread.sleep(100);
                items = StandInAron.select("select p.* from fioowner.czn_bnk_polozka p join fioowner.czn_bnk_vypis v "
                        + "on v.\"ID_bnk_vypis\" = p.\"ID_bnk_vypis\" where v.\"ID_bnk_ucet\" = cast(:key as bigint) + 1", account);
            }
            assertEquals(1, items.rowCount());
            // The counter-account written as 0-19123457 is stored without its 0- prefix.
            assertEquals("19123457 0100 250.5", items.getString("proti_cislo_uctu") + " " + items.getString("proti_kod_banky")
                    + " " + items.getDouble("AMO_objem"));
        }
        // No cus_bnk_vypis statement may exist under the DZ account's id.
        assertEquals(0, StandInAron.select("select * from fioowner.cus_bnk_vypis where \"ID_bnk_ucet\" = cast(:key as bigint) + 1",
                account).rowCount());
    }

    @Test
    public void fv5RecordsAreReadByTheirOwnLayout() throws Exception {
        File file = new File(Files.createTempDirectory("abok").toFile(), "1234_15012026.vyp");
        // FV5 writes amounts with a decimal point, such as 1000.00 and 1250.50. The PVY message is
        // quoted and contains a ';', yet it must stay one field.
        Files.write(file.toPath(), ("FV5;1234;150126\r\n"
                + "HVY;CZK;0-" + account + ";CZ6507100000000" + account + ";a;b;c;d;e;f;g;140126;1000.00;1250.50;h;i;j;0.00;250.50"
                + ";0710;8;150126;k;l;m\r\n"
                + "PVY;8;a;b;\"ZPRAVA; PRO PRIJEMCE\";D;19123457;0100;PLATBA KLIENTA;c;d;250.50;12345678;0308;77;150126;150126"
                + ";CZK;1;TEXT;TEXT2\r\n"
                + "KVY;1\r\n"
                + "KON;1\r\n").getBytes(Charset.forName("windows-1250")));
        try (DialogAnswers answers = new DialogAnswers(file)) {
            EventQueue.invokeAndWait(() -> ImportCnbAbokFv.getImporterForStatement(file).execute(file));
            FioProcedure items = null;
            for (int i = 0; i < 150 && (items == null || items.rowCount() == 0); i++) {
                Thread.sleep(100);
                items = StandInAron.select("select * from fioowner.cus_bnk_polozka where \"ID_bnk_ucet\" = cast(:key as bigint)", account);
            }
            assertEquals(1, items.rowCount());
            // pole_079 holds the quoted message with its inner ';' and without the quotes, and txt
            // holds the first of the two trailing texts.
            assertEquals("19123457/0100 250.5 ZPRAVA; PRO PRIJEMCE TEXT", items.getString("proti_cislo_uctu") + "/"
                    + items.getString("proti_kod_banky") + " " + items.getDouble("AMO_objem") + " " + items.getString("pole_079")
                    + " " + items.getString("txt"));
        }
        FioProcedure statement = StandInAron.select("select * from fioowner.cus_bnk_vypis where \"ID_bnk_ucet\" = cast(:key as bigint)", account);
        // cislo, AMO_zustatek and AMO_zustatek_prev come from the HVY fields 8, 1250.50 and
        // 1000.00.
        assertEquals("8 1250.5 1000.0", statement.getInt("cislo") + " " + statement.getDouble("AMO_zustatek") + " "
                + statement.getDouble("AMO_zustatek_prev"));
    }

    /** FV5 items: the second text is read after the first, and a record ending in ';' has an empty last field. */
    @Test
    public void fv5ItemTextsAreRead() throws Exception {
        File file = new File(Files.createTempDirectory("abok").toFile(), "1234_15012026.vyp");
        // Two items of 250.50 and 100.00 move the balance from 1000.00 to 1350.50, and KVY;2
        // matches the two PVY records. The second PVY ends in ';', so its last text is empty.
        Files.write(file.toPath(), ("FV5;1234;150126\r\n"
                + "HVY;CZK;0-" + account + ";CZ6507100000000" + account + ";a;b;c;d;e;f;g;140126;1000.00;1350.50;h;i;j;0.00;350.50"
                + ";0710;9;150126;k;l;m\r\n"
                + "PVY;9;a;b;X;D;19123457;0100;PLATBA;c;d;250.50;1;0308;77;150126;150126;CZK;1;TEXT;TEXT2\r\n"
                + "PVY;9;a;b;Y;D;19123457;0100;PLATBA;c;d;100.00;2;0308;77;150126;150126;CZK;2;TEXT3;\r\n"
                + "KVY;2\r\n"
                + "KON;1\r\n").getBytes(Charset.forName("windows-1250")));
        try (DialogAnswers answers = new DialogAnswers(file)) {
            EventQueue.invokeAndWait(() -> ImportCnbAbokFv.getImporterForStatement(file).execute(file));
            FioProcedure items = null;
            // Keeps polling until both items are stored, not just the first.
            for (int i = 0; i < 150 && (items == null || items.rowCount() < 2); i++) {
                Thread.sleep(100);
                items = StandInAron.select("select * from fioowner.cus_bnk_polozka where \"ID_bnk_ucet\" = cast(:key as bigint) "
                        + "order by \"AMO_objem\" desc", account);
            }
            assertEquals(2, items.rowCount());
            // Sorted by amount descending, row 0 is the 250.50 item and row 1 is the 100.00 item.
            items.goToRow(0);
            assertEquals("TEXT TEXT2", items.getString("txt") + " " + items.getString("txt_2"));
            items.goToRow(1);
            assertEquals("TEXT3", items.getString("txt"));
        }
    }

    /** An account number is checked by its weighted modulo-11 sum, not by plain divisibility by 11. */
    @Test
    public void accountWithValidWeightedChecksumPasses() {
        // As one whole number, 192000145399 has an alternating digit sum of 7, so it is not
        // divisible by 11. It passing shows the check is the weighted sum.
        assertTrue(CnbAbokFieldValidatorHelper.validTypeU("19-2000145399"));
        // The same account as 16 digits: the prefix 19 padded to six digits, then the ten-digit
        // number.
        assertTrue(CnbAbokFieldValidatorHelper.validTypeVforFv5("0000192000145399"));
    }

    private File fv4File() throws Exception {
        File file = new File(Files.createTempDirectory("abok").toFile(), "1234_15012026.vyp");
        // FV4 amounts carry no decimal point and have two implied decimals: 100000, 125050 and
        // 25050 are read as 1000.0, 1250.5 and 250.5.
        Files.write(file.toPath(), ("FV4~1234~150126\r\n"
                + "HVY~CZK~0-" + account + "~CZ6507100000000" + account + "~a~b~c~d~e~f~g~140126~100000~125050~h~i~j~0~25050"
                + "~0710~7~150126~k~l~m\r\n"
                + "PVY~7~a~b~0-19123457~0100~PLATBA KLIENTA~c~25050~12345678~0308~77~F~150126~150126~CZK~TEXT~TEXT2\r\n"
                + "KVY~1\r\n"
                + "KON~1\r\n").getBytes(Charset.forName("windows-1250")));
        return file;
    }

    @Test
    public void fv4StatementAndItemAreStored() throws Exception {
        File file = fv4File();

        try (DialogAnswers answers = new DialogAnswers(file)) {
            EventQueue.invokeAndWait(() -> ImportCnbAbokFv.getImporterForStatement(file).execute(file));
            FioProcedure items = null;
            for (int i = 0; i < 150 && (items == null || items.rowCount() == 0); i++) {
                Thread.sleep(100);
                items = StandInAron.select("select * from fioowner.cus_bnk_polozka where \"ID_bnk_ucet\" = cast(:key as bigint)", account);
            }
            List<String> errors = new ArrayList<String>(answers.errors());
            // the modal progress dialog of the import is closed by the helper when still showing
            errors.removeIf(e -> e.endsWith("ImportCnbAbokFv$ProgressDialog"));
            assertEquals("[]", errors.toString());
            assertEquals(1, items.rowCount());
            assertEquals(250.5, items.getDouble("AMO_objem"), 1e-9);
            assertEquals("19123457/0100 12345678 0308 77 PLATBA KLIENTA TEXT",
                    items.getString("proti_cislo_uctu") + "/" + items.getString("proti_kod_banky") + " "
                    + items.getString("v_symbol") + " " + items.getString("k_symbol") + " " + items.getString("s_symbol")
                    + " " + items.getString("poznamka") + " " + items.getString("txt"));
        }

        FioProcedure statement = StandInAron.select("select * from fioowner.cus_bnk_vypis where \"ID_bnk_ucet\" = cast(:key as bigint)", account);
        assertEquals(1, statement.rowCount());
        // cislo is the HVY statement number 7, and rok comes from the last two digits of the HVY
        // date field, whose ddMMyy form also gives DAT_datum.
        assertEquals("7 2026", statement.getInt("cislo") + " " + statement.getInt("rok"));
        assertEquals(java.sql.Date.valueOf("2026-01-15"), statement.getDate("DAT_datum"));
        assertEquals(1250.5, statement.getDouble("AMO_zustatek"), 1e-9);
        assertEquals(1000.0, statement.getDouble("AMO_zustatek_prev"), 1e-9);
        // AMO_kredit equals the one credited item, 250.5, which is also 1250.5 minus 1000.0.
        assertEquals(250.5, statement.getDouble("AMO_kredit"), 1e-9);
    }
}
