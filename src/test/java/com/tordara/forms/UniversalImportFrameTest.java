/*
 * Defines a three-parameter query (an id, a text and a date) under a fresh id, makes the window's
 * query list read it, then pastes two tab-separated clipboard rows into the import table and
 * imports them; each test reads back the rows stored under that id. The table sets itself up on
 * its own thread, so each test waits for it before pasting. The second test also records every
 * move through the table's data set that happens off the event thread. Cleanup deletes the stored
 * rows, the parameters and the definition.
 */
package com.tordara.forms;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The universal import (UniversalImportFrame) on the database stand-in: tab-separated rows on the
 * clipboard are pasted into the columns the query's parameters define, and the import sends each
 * row through fioowner.aron_superexec, which stores it.
 */
public class UniversalImportFrameTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own id; 900000000 plus nanoTime
     * modulo 100000000 lies in 800000001..999999999.
     */
    private final long id = 900000000L + System.nanoTime() % 100000000L;
    private FDataModuleImpl aron;
    private FioParams params;

    @Before
    public void connect() throws Exception {
        aron = StandInAron.connect();
        FioColumn.setSeskeyValue("''");
        params = new FioParams();
        params.setColumns(new FioColumn[] {new FioColumn("ID_exec", 5)});
        params.setLong("ID_exec", id);
        run("insert into fioowner.superexec_def (\"ID_superexec\", \"S50_nazev\", system, \"PEN_typ\") "
                + "values (:ID_exec, 'import test', 'ARON', 3)");
        // The three parameters give the table its three columns in this order, and the clipboard
        // fields land in them by position, as prm1 to prm3 show.
        run("insert into fioowner.superexec_param (\"ID_superexec\", \"S50_nazev\", s50_typ) "
                + "values (:ID_exec, 'ID_klient', 'ID'), (:ID_exec, 'S50_text', 'S50'), (:ID_exec, 'DAT_den', 'DAT')");
        // the list of queries is read once per run: read it again with the new query in it
        Field titles = UniversalFrame.class.getDeclaredField("titlesProcedure");
        titles.setAccessible(true);
        ((FioProcedure) titles.get(null)).execute(true);
    }

    @After
    public void close() {
        try {
            // Stored rows and parameters go before the definition they belong to.
            run("delete from fioowner.superexec where \"ID_superexec\" = :ID_exec");
            run("delete from fioowner.superexec_param where \"ID_superexec\" = :ID_exec");
            run("delete from fioowner.superexec_def where \"ID_superexec\" = :ID_exec");
        } finally {
            aron.close();
        }
    }

    @Test
    public void clipboardRowsAreStored() throws Exception {
        // Two rows of three tab-separated fields, with the date written day.month.year.
        Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(new StringSelection("5\tabc\t01.02.2026\n6\tdef\t03.02.2026\n"), null);
        try (DialogAnswers answers = new DialogAnswers(null)) {
            UniversalImportFrame[] frame = new UniversalImportFrame[1];
            EventQueue.invokeAndWait(() -> frame[0] = UniversalImportFrame.getInstance(id));
            // the table sets itself up on a thread of its own before rows can be pasted
            for (int i = 0; i < 100 && !table(frame[0]).isSetted(); i++) {
                Thread.sleep(100);
            }
            // Paste and import run in one event-thread hop, in that order, so the import sees the
            // pasted rows.
            EventQueue.invokeAndWait(() -> {
                button(frame[0], "pasteButton").doClick();
                button(frame[0], "importButton").doClick();
            });
            FioProcedure stored = null;
            // Polls up to about 15 seconds until both rows are stored.
            for (int i = 0; i < 150 && (stored == null || stored.rowCount() < 2); i++) {
                Thread.sleep(100);
                stored = run("select prm1, prm2, prm3 from fioowner.superexec where \"ID_superexec\" = :ID_exec");
            }
            assertEquals("[]", answers.errors().toString());
            assertEquals(2, stored.rowCount());
            // A sorted set, so the check does not depend on the order in which the rows come back.
            java.util.Set<String> rows = new java.util.TreeSet<String>();
            for (int i = 0; i < stored.rowCount(); i++) {
                stored.goToRow(i);
                rows.add(stored.getString("prm1") + " " + stored.getString("prm2") + " " + stored.getString("prm3"));
            }
            // Each date comes back reordered from day.month.year into year-month-day.
            assertEquals("[5 abc 2026-02-01, 6 def 2026-02-03]", rows.toString());
        }
    }

    /** The import moves through the rows the table shows only on the event thread, where the table reads them. */
    @Test
    public void importMovesThroughTheTableRowsOnTheEventThread() throws Exception {
        Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(new StringSelection("7\tghi\t04.02.2026\n8\tjkl\t05.02.2026\n"), null);
        java.util.Set<String> otherThreads = java.util.Collections.synchronizedSet(new java.util.TreeSet<String>());
        try (DialogAnswers answers = new DialogAnswers(null)) {
            UniversalImportFrame[] frame = new UniversalImportFrame[1];
            EventQueue.invokeAndWait(() -> frame[0] = UniversalImportFrame.getInstance(id));
            for (int i = 0; i < 100 && !table(frame[0]).isSetted(); i++) {
                Thread.sleep(100);
            }
            // The data set behind the table; its navigation events show which thread moves through
            // the rows.
            com.borland.dx.dataset.DataSet rows = table(frame[0]).getProcedure().getDataSet();
            EventQueue.invokeAndWait(() -> {
                button(frame[0], "pasteButton").doClick();
                // Added after the paste, so moves made by the import are recorded.
                rows.addNavigationListener(e -> {
                    if (!EventQueue.isDispatchThread()) {
                        otherThreads.add(Thread.currentThread().getName());
                    }
                });
                button(frame[0], "importButton").doClick();
            });
            // The import's worker is read from the frame so the test waits for its end rather than
            // for stored rows.
            javax.swing.SwingWorker<?, ?> task = (javax.swing.SwingWorker<?, ?>) DialogAnswers.field(frame[0], "task");
            for (int i = 0; i < 150 && !task.isDone(); i++) {
                Thread.sleep(100);
            }
            assertEquals(2, run("select prm1 from fioowner.superexec where \"ID_superexec\" = :ID_exec").rowCount());
            // An empty set means every row move happened on the event thread.
            assertEquals("[]", otherThreads.toString());
        }
    }

    private FioProcedure run(String sql) {
        FioProcedure procedure = FioProcedureManager.get().newFioProcedure(sql, params);
        procedure.execute(true);
        return procedure;
    }

    /**
     * The table field is declared on FioInternalFrame, so it is looked up there, not on the
     * frame's own class.
     */
    private static com.tordara.swing.dbSwing.FdbTable table(UniversalImportFrame frame) throws ReflectiveOperationException {
        Field f = com.tordara.swing.FioInternalFrame.class.getDeclaredField("table");
        f.setAccessible(true);
        return (com.tordara.swing.dbSwing.FdbTable) f.get(frame);
    }

    /**
     * Finds a button by its field name in UniversalImportFrame, not by its text.
     */
    private static AbstractButton button(UniversalImportFrame frame, String name) {
        try {
            Field f = UniversalImportFrame.class.getDeclaredField(name);
            f.setAccessible(true);
            return (AbstractButton) f.get(frame);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
