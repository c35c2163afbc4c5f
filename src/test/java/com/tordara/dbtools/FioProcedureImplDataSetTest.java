/*
 * Checks FioProcedureImpl's in-memory row handling with no database. Setup wraps a StorageDataSet
 * with ID and nazev columns in a FioProcedureImpl with a null data module, opens it and adds the
 * rows (3,a), (1,c) and (2,b) in that order. The tests cover five things: an edit is posted when
 * the cursor moves, a two-key sort, a filter that deletes rows, going to a row by value, and a
 * calculated column on a separate ProcedureDataSet.
 */
package com.tordara.dbtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.borland.dx.dataset.CalcFieldsListener;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.Variant;
import com.borland.dx.sql.dataset.ProcedureDataSet;
import com.tordara.swing.TableFilter;

import org.junit.Before;
import org.junit.Test;

/**
 * The row rules FioProcedureImpl applies to the rows it holds: edits are posted when the cursor
 * moves, sorting, filtering by deleting rows, finding a row by a column value and calculated
 * columns.
 */
public class FioProcedureImplDataSetTest {

    private StorageDataSet dataSet;
    private FioProcedureImpl procedure;

    @Before
    public void fill() {
        dataSet = new StorageDataSet();
        dataSet.addColumn(new Column("ID", "ID", Variant.LONG));
        dataSet.addColumn(new Column("nazev", "nazev", Variant.STRING));
        // With a null data module every row stays in the wrapped data set.
        procedure = new FioProcedureImpl(null, dataSet);
        procedure.open();
        // This order makes sorting by ID give c,b,a and sorting by nazev give a,b,c, so each
        // outcome shows which key the sort used.
        add(3, "a");
        add(1, "c");
        add(2, "b");
    }

    /**
     * Builds the row on the data set's own columns and hands it to addRow.
     */
    private void add(long id, String nazev) {
        DataRow row = new DataRow(dataSet);
        row.setLong("ID", id);
        row.setString("nazev", nazev);
        procedure.addRow(row);
    }

    /**
     * Walks every row and concatenates the names; the cursor is left on the last row.
     */
    private String names() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < procedure.rowCount(); i++) {
            procedure.goToRow(i);
            sb.append(procedure.getString("nazev"));
        }
        return sb.toString();
    }

    @Test
    public void anEditIsPostedWhenTheCursorMoves() {
        procedure.goToRow(1);
        // Row 1 is (1,c); its ID is set from the text 7 while the cursor is on it.
        procedure.setString("ID", "7");
        procedure.goToRow(0);

        // Once the cursor has left the row, the data set is no longer editing. A separate view of
        // the stored data then sees ID 7 in row 1, so the edit was posted.
        assertFalse(dataSet.isEditing());
        DataSetView view = dataSet.cloneDataSetView();
        view.goToRow(1);
        assertEquals(7, view.getLong("ID"));
    }

    @Test
    public void aSortWithATextKeySortsByTheLastKeyOnly() {
        procedure.setSort(new SortDescriptor(new String[] {"nazev", "ID"}, false, false));

        // The expected cba follows ID order 1,2,3 rather than the nazev order abc, although nazev
        // is the first key.
        assertEquals("cba", names());
    }

    @Test
    public void aFilterDeletesTheRowsItRejects() {
        procedure.useFilter(new TableFilter("nazev", new String[] {"a", "b"}, false));

        // Only a and b remain in the rows, so the c row has been removed from the data set.
        assertEquals("ab", names());
    }

    @Test
    public void goToRowFindsTheRowWithTheValueOrStaysWhereItWas() {
        // ID 2 was added third, so the cursor lands on index 2.
        procedure.goToRow("ID", 2L, true);
        assertEquals(2, procedure.getRow());

        procedure.goToRow(1);
        // No row has ID 9, so the cursor stays on row 1 where it was placed.
        procedure.goToRow("ID", 9L, true);
        assertEquals(1, procedure.getRow());
    }

    @Test
    public void aCalculatedColumnFollowsTheRowItIsCalculatedFrom() {
        // The listener is attached to idName before setColumns and open, so it is in place before
        // any row exists.
        FioProcedureImpl combo = new FioProcedureImpl(null, new ProcedureDataSet());
        FioColumn idName = new FioColumn("idName", Variant.STRING);
        idName.setCalcValue(combo, new CalcFieldsListener() {
            public void calcFields(ReadRow changedRow, DataRow calcRow, boolean isPosted) {
                // For example, nazev x and ID 5 give x (5).
                calcRow.setString("idName", changedRow.getString("nazev") + " (" + changedRow.getLong("ID") + ")");
            }
        });
        combo.setColumns(new Column[] {idName, new FioColumn("ID", Variant.LONG), new FioColumn("nazev", Variant.STRING)});
        combo.open();
        DataRow row = new DataRow(combo.getDataSet());
        row.setLong("ID", 5);
        row.setString("nazev", "x");
        combo.addRow(row);
        assertEquals("x (5)", combo.getString("idName"));

        // goToRow(0) is the row already current; the move is what brings the edited name into the
        // calculated value y (5).
        combo.setString("nazev", "y");
        combo.goToRow(0);
        assertEquals("y (5)", combo.getString("idName"));
    }
}
