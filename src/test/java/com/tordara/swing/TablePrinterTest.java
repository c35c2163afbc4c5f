package com.tordara.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.forms.AronFrame;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;

import org.junit.Test;

/**
 * Ctrl+P on a filled table, confirmed in the table print dialog, prints the table on the default printer: the
 * printer stand-in writes it as a PostScript file into its folder.
 */
public class TablePrinterTest {

    @Test
    public void ctrlPPrintsTheTableIntoAFile() throws Exception {
        File printer = new File(System.getenv("ARON_PRINTER_DIR") != null ? System.getenv("ARON_PRINTER_DIR") : "/tmp/aron-printer");
        Set<String> before = new HashSet<String>(Arrays.asList(printer.list() != null ? printer.list() : new String[0]));
        FDataModuleImpl aron = StandInAron.connect();
        try (DialogAnswers answers = new DialogAnswers(null, "PrintDialog")) {
            FdbTable table = new FdbTable("printed", StandInAron.select(
                    "select n, 'row ' || n as popis from pg_catalog.generate_series(1, 80) n where cast(n as varchar) <> :key", "0"));
            assertEquals(80, table.getRowCount());
            EventQueue.invokeAndWait(() -> table.processKeyEvent(
                    new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_P, 'P')));
            // the job prints on its own thread: wait for a new file with the end of a PostScript document
            String printed = "";
            for (int i = 0; i < 150 && !printed.contains("%%EOF"); i++) {
                Thread.sleep(100);
                for (File f : printer.listFiles() != null ? printer.listFiles() : new File[0]) {
                    if (!before.contains(f.getName())) {
                        printed = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
                    }
                }
            }
            assertTrue("no printed table in " + printer, printed.startsWith("%!PS") && printed.contains("%%EOF"));
            assertEquals(Collections.emptyList(), answers.errors());
        } finally {
            aron.close();
        }
    }

    @Test
    public void selectedRowsWrappedOntoColumnPagesPrintOnePagePerColumnStrip() throws Exception {
        AronFrame.getDesktopPane(); // the program starts with the main frame's class; the forms' options rely on that
        JTable table = new JTable(10, 3);
        for (int c = 0; c < 3; c++) {
            table.getColumnModel().getColumn(c).setWidth(300);
        }
        table.addRowSelectionInterval(1, 2);
        TablePrinter printer = new TablePrinter(table);
        printer.hightType = 2; // HEIGHT_ROW
        printer.widthType = 1; // WIDTH_NEXT
        PageFormat page = new PageFormat(); // 468 wide: each 300-wide column gets a page of its own
        Graphics g = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB).getGraphics();
        int pages = 0;
        while (printer.print(g, page, pages) == Printable.PAGE_EXISTS) {
            pages++;
        }
        assertEquals(3, pages);
    }
}
