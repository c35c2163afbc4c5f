/*
 * Checks the ABO files that AboFileCreater writes for one order, for several orders at once, for
 * the credit union's export and for the Easysys orders. Each test reads the written file back in
 * ISO-8859-2 and compares it line by line. Setup connects through StandInAron, builds the main
 * window without its login, points ABO_OBCHOD at a fresh temporary file and inserts the three
 * items of one order. Teardown deletes that order's rows from both order tables and closes the
 * connection. Each create runs inside a DialogAnswers, and the errors it records must stay empty.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Properties;

import javax.swing.SwingUtilities;

import com.tordara.dbtools.FDataModule;
import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FDataModuleUtils;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The ABO file of a payment order (AboFileCreater, from the Aron orders): the header lines, the
 * order's section with the payer's account and total in hundredths, one line per item with
 * account, amount, symbols (558 when no constant symbol) and the order number and year as the
 * message; an item for the teller goes to the printed tellers, not into the file.
 */
public class AboFileCreaterTest {

    /**
     * The order number is the current time in milliseconds, so rows of separate runs do not share
     * a key; it also appears in the expected messages.
     */
    private final long order = System.currentTimeMillis();
    private FDataModuleImpl aron;
    private File file;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        FioColumn.setSeskeyValue("''");
        // the main window without its login: the teller preview opens in it
        SwingUtilities.invokeAndWait(() -> new AronFrame() {
            @Override
            public void login() {
            }
        });
        file = File.createTempFile("abo", ".kpc");
        file.deleteOnExit();
        // The export made by the two-argument constructor is written to the file named by
        // ABO_OBCHOD, which the first test reads back.
        AronProperties.set(AronProperty.ABO_OBCHOD, file.getPath());
        String insert = "insert into fioowner.ban_prikazy (\"ID_cislo_prikazu\", rok, cislo_uctu, kod_banky, banka_ucet, banka_kod, \"AMO_objem\", "
                + "v_symbol, k_symbol, s_symbol, av, \"FLG_teller\") values ";
        // There are three items: the first has no constant symbol and no message, the second has
        // both, and the third is flagged for the teller, so it must not reach the file. The key is
        // passed as text and cast to bigint in SQL.
        StandInAron.select(insert + "(cast(:key as bigint), 2026, '19', '0300', '190', '800', 100.5, 'VS 123', '', null, '', 0), "
                + "(cast(:key as bigint), 2026, '19', '0300', '190', '0800', 20, '77', '308', '9', 'Rent', 0), "
                + "(cast(:key as bigint), 2026, '19', '0300', '190', '0100', 5, '555', '', '', '', 1)", "" + order);
    }

    @After
    public void close() {
        // The deletes sit in try so that the connection is still closed in finally when one of
        // them throws.
        try {
            StandInAron.select("delete from fioowner.ban_prikazy where \"ID_cislo_prikazu\" = cast(:key as bigint)", "" + order);
            // Only the credit-union test inserts export rows; in the other tests this delete finds
            // nothing.
            StandInAron.select("delete from fioowner.cl_csob_export_prikazy where \"UID_bnk_export\" = cast(:key as bigint)", "" + order);
        } finally {
            aron.close();
        }
    }

    @Test
    public void orderItemsAreWrittenInAboFormat() throws Exception {
        // No file is passed because no file chooser is expected; closing the answers stops and
        // joins their watcher thread before the file is read.
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new AboFileCreater(2026, order).create();
            assertEquals("[]", answers.errors().toString());
        }
        String today = new SimpleDateFormat("ddMMyy").format(new java.util.Date());
        // The section total is 100.5 + 20 = 120.50, written as 12050; the teller item's 5 is left
        // out. Bank code 800 is padded to 0800, 'VS 123' keeps only 123, and the empty message
        // becomes the order number and year.
        assertEquals("UHL1" + today + "\n"
                + "1 1501 000000 0300\n"
                + "2 19 12050 " + today + "\n"
                + "190 10050 123 08000558 0 AV:" + order + "/2026\n"
                + "190 2000 77 08000308 9 AV:Rent\n"
                + "3 +\n"
                + "5 +", new String(Files.readAllBytes(file.toPath()), "iso-8859-2"));
    }

    /** Several orders at once: each order gets one section with all its items and its own number. */
    @Test
    public void eachOrderHasOneSection() throws Exception {
        // The second order takes the next number; it is inserted here and deleted in finally, so
        // it is removed even when create fails.
        long next = order + 1;
        StandInAron.select("insert into fioowner.ban_prikazy (\"ID_cislo_prikazu\", rok, cislo_uctu, kod_banky, banka_ucet, banka_kod, "
                + "\"AMO_objem\", v_symbol, k_symbol, s_symbol, av, \"FLG_teller\") values (cast(:key as bigint), 2026, '19', '0300', '190', "
                + "'0800', 10, '1', '', '', '', 0), (cast(:key as bigint), 2026, '19', '0300', '190', '0800', 20, '2', '', '', '', 0)", "" + next);
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new AboFileCreater(2026, order, next, AboFileCreater.EXP_BS).create();
            assertEquals("[]", answers.errors().toString());
        } finally {
            StandInAron.select("delete from fioowner.ban_prikazy where \"ID_cislo_prikazu\" = cast(:key as bigint)", "" + next);
        }
        String today = new SimpleDateFormat("ddMMyy").format(new java.util.Date());
        String abo = new String(Files.readAllBytes(file.toPath()), "iso-8859-2");
        // Splitting at each section end counts the sections: two orders give two pieces after the
        // first, so the count is 2. The file text is the failure message.
        assertEquals(abo, 2, abo.split("\n3 \\+").length - 1);
        // The second section totals 10 + 20 = 30.00, written as 3000. Neither item has a constant
        // symbol, so both symbol fields end in 0558.
        assertTrue(abo, abo.contains("3 +\n2 19 3000 " + today + "\n"
                + "190 1000 1 08000558 0 AV:" + next + "/2026\n"
                + "190 2000 2 08000558 0 AV:" + next + "/2026\n3 +\n5 +"));
    }

    /** The credit union's export: the message names the export and the item's movement, without a year. */
    @Test
    public void creditUnionItemsNameTheirMovement() throws Exception {
        File druzstvo = File.createTempFile("abo", ".kpc");
        druzstvo.deleteOnExit();
        AronProperties.set(AronProperty.ABO_DRUZSTVO, druzstvo.getPath());
        // The export row uses the order number as both its export id and its order id, and its
        // SID_cislo 4711 ends the expected message.
        StandInAron.select("insert into fioowner.cl_csob_export_prikazy (\"UID_bnk_export\", \"ID_cislo_prikazu\", \"SID_cislo\", cislo_uctu, "
                + "banka_ucet, banka_kod, \"AMO_objem\", v_symbol, k_symbol) values (cast(:key as bigint), cast(:key as bigint), 4711, '19', "
                + "'190', '0300', 7.25, '1', '0308')", "" + order);
        try (DialogAnswers answers = new DialogAnswers(null)) {
            new AboFileCreater(order).create();
            assertEquals("[]", answers.errors().toString());
        }
        String today = new SimpleDateFormat("ddMMyy").format(new java.util.Date());
        // 7.25 becomes 725 in both the total and the item line, and bank 0300 followed by constant
        // symbol 0308 gives 03000308.
        assertEquals("UHL1" + today + "\n1 1501 000000 0300\n2 19 725 " + today + "\n190 725 1 03000308 0 AV:" + order + "/4711\n3 +\n5 +",
                new String(Files.readAllBytes(druzstvo.toPath()), "iso-8859-2"));
    }

    /** The Easysys orders: read from the Easysys database, by the target account columns of its own names. */
    @Test
    public void easysysOrdersAreReadFromEasysys() throws Exception {
        // The Easysys server and database are read straight from aron.cfg and trimmed, because the
        // insert below goes over plain JDBC rather than through the data module.
        Properties cfg = new Properties();
        try (InputStream in = new FileInputStream("aron.cfg")) {
            cfg.load(in);
        }
        String easysysDb = cfg.getProperty("EASYSYS_SERVER").trim() + "/" + cfg.getProperty("EASYSYS_DB").trim();
        FDataModule easysys = FioProcedureManager.get().easysys();
        // The Easysys module is shared through FioProcedureManager, so it is connected only if it
        // is not already open.
        if (!easysys.hasOpenedConnection()) {
            easysys.connect(cfg.getProperty("EASYSYS_SERVER").trim(), cfg.getProperty("EASYSYS_DB").trim(), "aron", "aron",
                    FDataModuleUtils.createEasySProperties());
        }
        File easy = File.createTempFile("abo", ".kpc");
        easy.deleteOnExit();
        AronProperties.set(AronProperty.ABO_EASYSYS, easy.getPath());
        Class.forName("com.sybase.jdbc3.jdbc.SybDriver");
        try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:" + easysysDb, "aron", "aron")) {
            // The item is stored with order type 3, the same type passed to the constructor below,
            // and with its target account in cislo_uctu_cil and kod_banky_cil.
            try (PreparedStatement insert = c.prepareStatement("insert into dbo.bnk_prikaz_export (\"ID_prikaz_cislo\", rok, \"PEN_prikaz_typ\", "
                    + "cislo_uctu, cislo_uctu_cil, kod_banky_cil, \"AMO_objem\", v_symbol) values (?, 2026, 3, '19', '190', '2010', 1.5, '42')")) {
                insert.setLong(1, order);
                insert.executeUpdate();
            }
            try (DialogAnswers answers = new DialogAnswers(null)) {
                // The constructor gets -1 where the two-order test gave the second order number.
                new AboFileCreater(2026, order, -1, AboFileCreater.EXP_EASYSYS, 3).create();
                assertEquals("[]", answers.errors().toString());
            } finally {
                // The row is deleted in finally while the JDBC connection is still open, so it is
                // removed even if create fails.
                try (PreparedStatement delete = c.prepareStatement("delete from dbo.bnk_prikaz_export where \"ID_prikaz_cislo\" = ?")) {
                    delete.setLong(1, order);
                    delete.executeUpdate();
                }
            }
        }
        String today = new SimpleDateFormat("ddMMyy").format(new java.util.Date());
        // 1.5 becomes 150, and target bank 2010 followed by 0558 gives 20100558.
        assertEquals("UHL1" + today + "\n1 1501 000000 0300\n2 19 150 " + today + "\n190 150 42 20100558 0 AV:" + order + "/2026\n3 +\n5 +",
                new String(Files.readAllBytes(easy.toPath()), "iso-8859-2"));
    }
}
