package com.tordara.swing.dbSwing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/** FdbSwingTable over rows of the database stand-in. */
public class FdbSwingTableTest {

    @Test
    public void autoRefreshReloadsTheTableOnTheEventThread() throws Exception {
        FDataModuleImpl aron = StandInAron.connect();
        try (DialogAnswers answers = new DialogAnswers(null)) {
            FdbSwingTable table = new FdbSwingTable("refreshed", StandInAron.select(
                    "select n as KLIC, 'row ' || n as popis from pg_catalog.generate_series(1, 5) n where cast(n as varchar) <> :key", "0"));
            // Synchronized because the listener runs on whichever thread fires the event; each
            // entry records that thread's kind.
            List<String> threads = Collections.synchronizedList(new ArrayList<String>());
            table.getModel().addTableModelListener(e -> threads.add(SwingUtilities.isEventDispatchThread() ? "event thread" : Thread.currentThread().getName()));
            // With a 100 ms delay the loop below allows up to 100 polls of 100 ms, about 10 s, for
            // the first event.
            table.setAutoRefreshDelay(100);
            for (int i = 0; i < 100 && threads.isEmpty(); i++) {
                Thread.sleep(100);
            }
            table.close();
            assertTrue("no refresh", !threads.isEmpty());
            // Locked while compared, since a late refresh could still add an entry during equals.
            synchronized (threads) {
                // nCopies builds an expected list of the same length, so every recorded event must
                // have come from the event thread.
                assertEquals(Collections.nCopies(threads.size(), "event thread"), threads);
            }
        } finally {
            aron.close();
        }
    }

    @Test
    public void oneHeaderClickSortsOnceAfterTwoStructureChanges() throws Exception {
        FDataModuleImpl aron = StandInAron.connect();
        try {
            // A one-element array, so the lambda and the anonymous subclass can count into an
            // effectively final local.
            int[] sorts = {0};
            SwingUtilities.invokeAndWait(() -> {
                FdbSwingTable table = new FdbSwingTable("sorted", StandInAron.select(
                        "select n as KLIC, 'row ' || n as popis from pg_catalog.generate_series(1, 3) n where cast(n as varchar) <> :key", "0"),
                        null, "KLIC", false) {
                    // Overridden only to count calls; no sorting takes place.
                    @Override
                    public void sortByColumn(int sortCol, boolean isAscent) {
                        sorts[0]++;
                    }
                };
                // refresh and fireTableStructureChanged are the two structure changes that the
                // single click follows.
                table.refresh();
                ((AbstractTableModel) table.getModel()).fireTableStructureChanged();
                JTableHeader header = table.getTableHeader();
                // A synthetic one-click MOUSE_CLICKED event, dispatched straight to the header
                // with no visible window or layout.
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
                table.close();
            });
            assertEquals(1, sorts[0]);
        } finally {
            aron.close();
        }
    }
}
