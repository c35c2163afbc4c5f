/*
 * Three tests check the code lists behind the combos. storeValues stores three values 1, 2 and 3
 * under a unique prefix and sets the session key value that FioColumn sends. The first test runs
 * getPenQuery for the whole prefix and for values 1 and 3. The second compares the shipped list
 * constants with their row counts and checks that the AST list holds the dialog's three types. The
 * third loads the prefix through FilteredProcedureListModel and checks the change notices and the
 * name order.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.borland.dx.dataset.ParameterRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.tordara.forms.UniversalDialog;
import com.tordara.swing.CaseAndAccentsInsensitiveSubstringTester;
import com.tordara.swing.FilteredProcedureListModel;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The code lists of the combos on the database stand-in: the calls that FioPenCache.getPenQuery
 * builds (positional, after the session key the program sends as '') list the stored values of
 * the prefix, all of them or only the listed ones; the shipped lists hold the values the forms
 * name.
 */
public class PenListProcedureTest {

    /**
     * "T" followed by up to eight digits of nanoTime, so each run's values are kept apart.
     */
    private final String prefix = "T" + System.nanoTime() % 100000000L;
    private FDataModuleImpl dataModule;
    private ParameterRow params;

    @Before
    public void storeValues() throws Exception {
        dataModule = StandInDatabase.fromSampleConfig().connect();
        params = new ParameterRow();
        params.addColumn("prefix", Variant.STRING);
        params.setString("prefix", prefix);
        run("insert into fioowner.pen (system, prefix, PEN_pen, popis) values "
                + "('aron', :prefix, 1, 'one'), ('aron', :prefix, 2, 'two'), ('aron', :prefix, 3, 'three')", params);
        // Set in setup, so it applies before any test runs a getPenQuery call.
        FioColumn.setSeskeyValue("''");
    }

    @After
    public void removeValues() {
        try {
            run("delete from fioowner.pen where prefix = :prefix", params);
        } finally {
            dataModule.close();
        }
    }

    /**
     * Runs the query with an optional row to bind. The tests pass null because the getPenQuery
     * calls carry their arguments in the text.
     */
    private FioProcedureImpl run(String query, ReadWriteRow row) {
        FioProcedureImpl procedure = new FioProcedureImpl(dataModule, query, row);
        procedure.noErrorsDialog();
        procedure.setCursorChangeEnabled(false);
        procedure.execute(true);
        assertTrue(query, procedure.wasRightExecuted());
        return procedure;
    }

    @Test
    public void prefixListsItsValuesAndTheFilterKeepsTheListedOnes() {
        FioProcedureImpl all = run(FioPenCache.getPenQuery(prefix, -1), null);
        assertEquals(3, all.rowCount());
        // Row 1 is the second row. The test expects value order, so it holds 2 and "two".
        all.goToRow(1);
        assertEquals(2, all.getInt("PEN_pen"));
        assertEquals("two", all.getString("popis"));

        // The quoted prefix followed by 1, 3 limits the list to those two values, so row 1 holds
        // 3.
        FioProcedureImpl listed = run(FioPenCache.getPenQuery("'" + prefix + "', 1, 3", -1), null);
        assertEquals(2, listed.rowCount());
        listed.goToRow(1);
        assertEquals(3, listed.getInt("PEN_pen"));
    }

    @Test
    public void shippedListsHoldTheValuesTheFormsName() {
        for (String list : new String[] {FioPenCache.SOT1, FioPenCache.VYP1, FioPenCache.SML2, FioPenCache.VTF1,
                FioPenCache.TRH1, FioPenCache.TRH2}) {
            // The expected count is the number of parts minus one. For example, "A,1,2" splits
            // into three parts and expects two rows.
            assertEquals(list, list.split(",").length - 1, run(FioPenCache.getPenQuery(list, -1), null).rowCount());
        }
        FioProcedureImpl types = run(FioPenCache.getPenQuery("AST", -1), null);
        // Each of the three type values must be present in the AST list.
        for (int type : new int[] {UniversalDialog.AST_SELECT, UniversalDialog.AST_COMMAND, UniversalDialog.AST_IMPORT}) {
            assertTrue("AST " + type, StandInProcedures.rowOf(types, "PEN_pen", type) >= 0);
        }
    }

    @Test
    public void finderListsTheValuesByNameAndTellsItsList() {
        // As FinderForComboDialog loads a combo's list: sorted by name, and the list it shows is told.
        FioProcedureImpl values = new FioProcedureImpl(dataModule, FioPenCache.getPenQuery(prefix, -1), (ReadWriteRow) null);
        values.noErrorsDialog();
        values.setCursorChangeEnabled(false);
        FilteredProcedureListModel model = new FilteredProcedureListModel(
                new CaseAndAccentsInsensitiveSubstringTester(), values, "popis", "PEN_pen");
        final int[] changes = {0};
        model.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) { changes[0]++; }
            public void intervalRemoved(ListDataEvent e) { changes[0]++; }
            public void contentsChanged(ListDataEvent e) { changes[0]++; }
        });
        model.fillFromDB();
        // The fill is expected to raise exactly one list notice.
        assertEquals(1, changes[0]);
        assertEquals(3, model.getSize());
        // Sorted by name, the values are "one", "three", "two", so index 1 is "three".
        assertEquals("three", model.getNameAt(1));
    }
}
