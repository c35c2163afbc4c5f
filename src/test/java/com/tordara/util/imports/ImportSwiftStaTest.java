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
 * The MT940 statement import (ImportSwiftSta with BankStatement and SwiftParser) of a chosen .sta
 * file into the database stand-in: a broker account's statement is started with its balances
 * (aron_banka_vypis_start), each transaction is added with the symbols of its :86: field
 * (aron_cus_bnk_polozka_add), and the file goes to ARCHIV.
 */
public class ImportSwiftStaTest {

    private final String iban = "CZ65" + (System.nanoTime() % 10000000000L + 10000000000L) + "000000000";
    private FDataModuleImpl aron;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
    }

    @After
    public void close() {
        aron.close();
    }

    @Test
    public void statementAndItemsAreStored() throws Exception {
        File folder = Files.createTempDirectory("sta").toFile();
        new File(folder, "ARCHIV").mkdir();
        File file = new File(folder, "VYPIS.STA");
        Files.write(file.toPath(), (":20:STMT1\r\n"
                + ":25:" + iban + "\r\n"
                + ":28C:00005/001\r\n"
                + ":60F:C260114CZK1000,00\r\n"
                + ":61:2601150115C250,50NTRFNONREF//BANKREF1\r\n"
                + "PLATBA\r\n"
                + ":86:?20KS:0308?21VS:1234567890?22SS:77\r\n"
                + ":62F:C260115CZK1250,50\r\n"
                + "-\r\n").getBytes(StandardCharsets.ISO_8859_1));
        ImportSwiftSta[] sta = new ImportSwiftSta[1];
        try (DialogAnswers answers = new DialogAnswers(file)) {
            EventQueue.invokeAndWait(() -> sta[0] = new ImportSwiftSta());
            for (int i = 0; i < 150 && !new File(folder, "ARCHIV/VYPIS.STA").exists(); i++) {
                Thread.sleep(100);
            }
            List<String> errors = new ArrayList<String>(answers.errors());
            // the modal progress dialog of the reading is closed by the helper when still showing
            errors.removeIf(e -> e.endsWith("ImportSwiftSta$StatusDialog"));
            assertEquals("[]", errors.toString());
        }
        assertTrue(new File(folder, "ARCHIV/VYPIS.STA").exists());

        FioProcedure statement = StandInAron.select("select * from fioowner.banka_vypis where \"S50_iban\" = :key", iban);
        assertEquals(1, statement.rowCount());
        assertEquals(5, statement.getInt("cislo"));
        assertEquals(java.sql.Date.valueOf("2026-01-15"), statement.getDate("DAT_datum"));
        assertEquals(1250.5, statement.getDouble("AMO_zustatek"), 1e-9);
        assertEquals(1000.0, statement.getDouble("AMO_zustatek_prev"), 1e-9);

        FioProcedure items = StandInAron.select("select p.* from fioowner.cus_bnk_polozka p join fioowner.banka_vypis v "
                + "on v.\"ID_bnk_vypis\" = p.\"ID_bnk_vypis\" where v.\"S50_iban\" = :key", iban);
        assertEquals(1, items.rowCount());
        assertEquals(250.5, items.getDouble("AMO_objem"), 1e-9);
        assertEquals("1234567890 0308 77 PLATBA", items.getString("v_symbol") + " " + items.getString("k_symbol") + " "
                + items.getString("s_symbol") + " " + items.getString("poznamka"));
    }

    /** A transaction without a message to the payee has no symbols, not those of the one before. */
    @Test
    public void itemWithoutMessageHasNoSymbols() throws Exception {
        File folder = Files.createTempDirectory("sta").toFile();
        new File(folder, "ARCHIV").mkdir();
        File file = new File(folder, "VYPIS.STA");
        Files.write(file.toPath(), (":20:STMT1\r\n"
                + ":25:" + iban + "\r\n"
                + ":28C:00006/001\r\n"
                + ":60F:C260114CZK1000,00\r\n"
                + ":61:2601150115C250,50NTRFNONREF//BANKREF1\r\n"
                + "PLATBA\r\n"
                + ":86:?20KS:0308?21VS:1234567890?22SS:77\r\n"
                + ":61:2601150115C100,00NTRFNONREF//BANKREF2\r\n"
                + "VKLAD\r\n"
                + ":62F:C260115CZK1350,50\r\n"
                + "-\r\n").getBytes(StandardCharsets.ISO_8859_1));
        try (DialogAnswers answers = new DialogAnswers(file)) {
            EventQueue.invokeAndWait(() -> new ImportSwiftSta());
            for (int i = 0; i < 150 && !new File(folder, "ARCHIV/VYPIS.STA").exists(); i++) {
                Thread.sleep(100);
            }
        }
        FioProcedure items = StandInAron.select("select p.* from fioowner.cus_bnk_polozka p join fioowner.banka_vypis v "
                + "on v.\"ID_bnk_vypis\" = p.\"ID_bnk_vypis\" where v.\"S50_iban\" = :key and p.\"AMO_objem\" = 100", iban);
        assertEquals(1, items.rowCount());
        assertEquals("true true true", items.isNull("v_symbol") + " " + items.isNull("k_symbol") + " " + items.isNull("s_symbol"));
    }

    /** Once cancel is pressed, a folder import reads no further file: the file stays and nothing is stored. */
    @Test
    public void cancelledFolderImportReadsNoFurtherFile() throws Exception {
        File folder = Files.createTempDirectory("sta").toFile();
        new File(folder, "ARCHIV").mkdir();
        File file = new File(folder, "VYPIS.STA");
        Files.write(file.toPath(), (":20:STMT1\r\n"
                + ":25:" + iban + "\r\n"
                + ":28C:00007/001\r\n"
                + ":60F:C260114CZK1000,00\r\n"
                + ":62F:C260115CZK1000,00\r\n"
                + "-\r\n").getBytes(StandardCharsets.ISO_8859_1));
        ImportSwiftSta[] sta = new ImportSwiftSta[1];
        // an import of an empty folder gives the instance with its status dialog
        try (DialogAnswers answers = new DialogAnswers(Files.createTempDirectory("sta").toFile())) {
            EventQueue.invokeAndWait(() -> sta[0] = new ImportSwiftSta());
        }
        // the status dialog's cancel button calls stop(); the folder's loop then comes to the file
        sta[0].stop();
        java.lang.reflect.Method importFile = ImportSwiftSta.class.getDeclaredMethod("importFile", File.class);
        importFile.setAccessible(true);
        importFile.invoke(sta[0], folder);

        assertTrue(file.exists());
        assertEquals(0, StandInAron.select("select * from fioowner.banka_vypis where \"S50_iban\" = :key", iban).rowCount());
    }
}
