/*
 * Runs the FdbTable full-text search through its dialog's text field and buttons and checks which
 * view row ends up selected. The helper sets the text and clicks on the event thread. It treats
 * the button becoming enabled again as the end of the search, then drains the event queue before
 * the caller asserts.
 */
package com.tordara.swing.dbSwing;

import static org.junit.Assert.assertEquals;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;

import java.awt.EventQueue;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.junit.Test;

/** The full-text search of an FdbTable, as its dialog's field and buttons run it. */
public class FdbTableFulltextSearchDialogTest {

    /** Types the expression and presses the button of that name, then waits for the search to end. */
    private static void search(FdbTable table, String expression, String button) throws Exception {
        Object dialog = DialogAnswers.field(table, "fullTextSearchDialog");
        JButton pressed = (JButton) DialogAnswers.field(dialog, button);
        EventQueue.invokeAndWait(() -> {
            ((JTextField) DialogAnswers.field(dialog, "fullTextSearchExpressionTextField")).setText(expression);
            pressed.doClick();
        });
        // Up to 100 polls of 100 ms. If the button never comes back, the helper returns anyway and
        // the assertion reports the result.
        for (int i = 0; i < 100 && !pressed.isEnabled(); i++) {
            Thread.sleep(100);
        }
        // An empty invokeAndWait returns only after every task already queued has run, so a
        // selection posted there is applied before the assertions.
        EventQueue.invokeAndWait(() -> { });
    }

    @Test
    public void aNewTermSearchedBackwardsFindsTheLastMatch() throws Exception {
        FDataModuleImpl aron = StandInAron.connect();
        try (DialogAnswers answers = new DialogAnswers(null)) {
            FdbTable table = new FdbTable("searched", StandInAron.select(
                    "select n, 'row ' || n as popis from pg_catalog.generate_series(1, 5) n where cast(n as varchar) <> :key", "0"));
            // Searching backwards with nothing selected lands on the last match; with five rows
            // that is index 4.
            search(table, "row", "fullTextSearchPreviousButton");
            assertEquals(4, table.getSelectedRow());
        } finally {
            aron.close();
        }
    }

    @Test
    public void aMatchInASortedTableSelectsTheRowItWasFoundIn() throws Exception {
        FDataModuleImpl aron = StandInAron.connect();
        try (DialogAnswers answers = new DialogAnswers(null)) {
            FdbTable table = new FdbTable("searched", StandInAron.select(
                    "select 'row ' || n as popis from pg_catalog.generate_series(1, 5) n where cast(n as varchar) <> :key", "0"));
            EventQueue.invokeAndWait(() -> {
                // The sorter is built and installed on the event thread, like any other Swing
                // change.
                TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(table.getModel());
                sorter.setSortKeys(Collections.singletonList(new RowSorter.SortKey(1, SortOrder.DESCENDING)));
                table.setRowSorter(sorter);
            });
            // sorted on popis (model column 1), rows 5 to 1: "row 2" is the fourth
            search(table, "row 2", "fullTextSearchNextButton");
            // A view index: the row's model index would be 1, so a selection made in model terms
            // would fail this check.
            assertEquals(3, table.getSelectedRow());
        } finally {
            aron.close();
        }
    }
}
