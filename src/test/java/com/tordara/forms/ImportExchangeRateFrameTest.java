package com.tordara.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.ImportExchangeRate;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The CSOB exchange rates import (ImportExchangeRateFrame with ImportExchangeRate) on the database
 * stand-in: the rate records (type 03) of a chosen file are loaded into the table, the file goes
 * to ARCHIV, and sending writes them (aron_bsd_zapis_kurz) and takes them over into the rate list
 * (aron_bsd_zpracuj_z_kurz).
 */
public class ImportExchangeRateFrameTest {

    private final java.sql.Date day = new java.sql.Date(java.sql.Date.valueOf("2201-01-01").getTime()
            + (System.nanoTime() % 20000L) * 86400000L);
    private FDataModuleImpl aron;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        FioColumn.setSeskeyValue("''");
        params = new FioParams();
        params.setColumns(new FioColumn[] {new FioColumn("DAT_datum", 13)});
        params.setDate("DAT_datum", day);
    }

    @After
    public void close() {
        try {
            // Removes the rates of this test's day; the connection closes even if the delete
            // fails.
            run("delete from fioowner.bsd_kurz where \"DAT_datum\" = :DAT_datum");
        } finally {
            aron.close();
        }
    }

    @Test
    public void ratesOfTheFileAreStored() throws Exception {
        File folder = Files.createTempDirectory("kurzy").toFile();
        new File(folder, "ARCHIV").mkdir();
        File file = new File(folder, "KURZY.BBF");
        // java.sql.Date prints as year-month-day, so dropping the dashes gives the eight-digit day
        // written into the header.
        String ymd = day.toString().replace("-", "");
        // Two header lines, then a line with the day at offset 21, then one rate line of each
        // type.
        Files.write(file.toPath(), ("hlavicka 1\r\nhlavicka 2\r\n"
                + pad("", 21) + ymd + "CSOB\r\n"
                + rate("03", "EUR", "24.1230", "25.3210")
                + rate("02", "USD", "21.0000", "22.0000")).getBytes(StandardCharsets.ISO_8859_1));

        // A one-element array lets the event-thread lambda hand the frame back to the test thread.
        ImportExchangeRateFrame[] frame = new ImportExchangeRateFrame[1];
        try (DialogAnswers answers = new DialogAnswers(file)) {
            EventQueue.invokeAndWait(() -> {
                frame[0] = ImportExchangeRateFrame.getInstance();
                button(frame[0], Main.getResource().getString("s6494")).doClick();
            });
            // A second hop, so this button is clicked only after the first click and the events it
            // queued have been handled.
            EventQueue.invokeAndWait(() -> button(frame[0], Main.getResource().getString("s317")).doClick());
            FioProcedure rates = null;
            // Polls up to 150 times every 100 ms, about 15 seconds, until rates of the day appear.
            for (int i = 0; i < 150 && (rates == null || rates.rowCount() == 0); i++) {
                Thread.sleep(100);
                rates = run("select * from fioowner.bsd_kurz where \"DAT_datum\" = :DAT_datum");
            }
            // Copied so the helper's own list is not changed by the filter below.
            List<String> errors = new ArrayList<String>(answers.errors());
            // the modal progress dialog of the reading is closed by the helper when still showing
            errors.removeIf(e -> e.endsWith("ImportExchangeRate$StatusDialog"));
            // Compared as text so a failure prints the remaining messages.
            assertEquals("[]", errors.toString());
            // Only the type 03 line is stored; the type 02 line must be skipped.
            assertEquals(1, rates.rowCount());
            assertEquals("EUR 207", rates.getString("kod") + " " + rates.getInt("PEN_typ_kurzu"));
            assertEquals(24.123, rates.getDouble("AMO_nakup"), 1e-9);
            assertEquals(25.321, rates.getDouble("AMO_prodej"), 1e-9);
            assertEquals(true, new File(folder, "ARCHIV/KURZY.BBF").exists());
        }
    }

    /**
     * The window goes on taking events while a folder import runs on after its status dialog was
     * closed early; here the import waits for the OK of that dialog after a bad rate line.
     */
    @Test
    public void windowGoesOnWhileImportRunsAfterItsDialogIsClosed() throws Exception {
        File folder = Files.createTempDirectory("kurzy").toFile();
        new File(folder, "ARCHIV").mkdir();
        // The same two header lines and dated line open both files.
        String header = "hlavicka 1\r\nhlavicka 2\r\n" + pad("", 21) + day.toString().replace("-", "") + "CSOB\r\n";
        // A.BBF has a buy rate that is not a number, so its import stops at a message waiting for
        // OK; B.BBF is a valid file.
        Files.write(new File(folder, "A.BBF").toPath(), (header + rate("03", "EUR", "xx.yyyy", "25.3210"))
                .getBytes(StandardCharsets.ISO_8859_1));
        Files.write(new File(folder, "B.BBF").toPath(), (header + rate("03", "USD", "21.0000", "22.0000"))
                .getBytes(StandardCharsets.ISO_8859_1));

        try (DialogAnswers answers = new DialogAnswers(folder)) {
            EventQueue.invokeLater(() -> button(ImportExchangeRateFrame.getInstance(), Main.getResource().getString("s6494")).doClick());
            // the status dialog is closed by the helper, as by Esc
            for (int i = 0; i < 100 && !answers.errors().toString().contains("ImportExchangeRate$StatusDialog"); i++) {
                Thread.sleep(100);
            }
            // A runnable posted now can count down only if the event thread is free, so waiting 10
            // seconds for it is the actual check.
            CountDownLatch event = new CountDownLatch(1);
            EventQueue.invokeLater(event::countDown);
            // The finally runs whether or not the event thread answered, so an import still
            // waiting is stopped before the helper is closed.
            try {
                assertTrue(event.await(10, TimeUnit.SECONDS));
            } finally {
                // cancel the import as the dialog's cancel button does
                for (Window w : Window.getWindows()) {
                    // Matched by class name; the dialog's parent field holds the import it belongs
                    // to.
                    if (w.getClass().getName().endsWith("ImportExchangeRate$StatusDialog")) {
                        ((ImportExchangeRate) DialogAnswers.field(w, "parent")).stop();
                    }
                }
            }
        }
    }

    /**
     * Builds a fixed-width rate line with the type at offset 16, the currency code at 59, buy at
     * 66 and sell at 76: type 03 gives 18 characters, padded to 59, EUR reaches 62, padded to 66,
     * 24.1230 reaches 73, padded to 76, then 25.3210 ends at 83 before CRLF.
     */
    private static String rate(String type, String code, String buy, String sell) {
        return pad(pad(pad(pad("", 16) + type, 59) + code, 66) + buy, 76) + sell + "\r\n";
    }

    /**
     * Right-pads with spaces up to length; a longer string comes back unchanged, not cut.
     */
    private static String pad(String s, int length) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < length) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * Runs the SQL with the shared parameter row, so :DAT_datum is always this test's day.
     */
    private FioProcedure run(String sql) {
        FioProcedure procedure = FioProcedureManager.get().newFioProcedure(sql, params);
        procedure.execute(true);
        return procedure;
    }

    /**
     * Searches depth-first for the first button whose text equals text exactly and returns null if
     * none is found, so a missing label ends in a NullPointerException at doClick.
     */
    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
