package com.tordara.swing;

import static org.junit.Assert.assertEquals;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.util.imports.StandInAron;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The combo box model over the rows of a procedure call, filled on the database stand-in.
 */
public class ProcedureComboBoxModelTest {

    private FDataModuleImpl aron;

    @Before
    public void connect() throws Exception {
        AronFrame.getDesktopPane(); // the program starts with the main frame's class
        aron = StandInAron.connect();
    }

    @After
    public void close() {
        aron.close();
    }

    /** Deleting a row above the selected one keeps the same item selected. */
    @Test
    public void deletingARowAboveTheSelectionKeepsTheSelectedItem() {
        ProcedureComboBoxModel model = new ProcedureComboBoxModel(FioProcedureManager.get().newFioProcedure(
                "select t.nazev from (values (1, 'a'), (2, 'b'), (3, 'c')) t (n, nazev) order by t.n", new FioParams()));
        model.fillFromDB();
        model.setSelectedText("nazev", "c");

        model.deleteItem(0);

        assertEquals("c", model.getSelectedText("nazev"));
    }

    /** Filling a model a combo box already shows tells the combo box of the new rows. */
    @Test
    public void fillingTellsTheListenersOfTheRows() {
        ProcedureComboBoxModel model = abc();
        List<ListDataEvent> events = events(model);

        model.fillFromDB();

        assertEquals(1, events.size());
        assertEquals(ListDataEvent.CONTENTS_CHANGED, events.get(0).getType());
        assertEquals(2, events.get(0).getIndex1());
    }

    /** Selecting a row through the model tells the combo box that its selected item changed. */
    @Test
    public void selectingTellsTheListenersOfTheSelection() {
        ProcedureComboBoxModel model = abc();
        model.fillFromDB();
        List<ListDataEvent> events = events(model);

        model.setSelectedItem(model.getElementAt(2));

        assertEquals(1, events.size());
        assertEquals(-1, events.get(0).getIndex0());
    }

    /** Deleting a row tells the combo box which row went. */
    @Test
    public void deletingTellsTheListenersOfTheRow() {
        ProcedureComboBoxModel model = abc();
        model.fillFromDB();
        List<ListDataEvent> events = events(model);

        model.deleteStringItem("nazev", "b");

        assertEquals(1, events.size());
        assertEquals(ListDataEvent.INTERVAL_REMOVED, events.get(0).getType());
        assertEquals(1, events.get(0).getIndex0());
    }

    private static ProcedureComboBoxModel abc() {
        return new ProcedureComboBoxModel(FioProcedureManager.get().newFioProcedure(
                "select t.nazev from (values (1, 'a'), (2, 'b'), (3, 'c')) t (n, nazev) order by t.n", new FioParams()));
    }

    private static List<ListDataEvent> events(ProcedureComboBoxModel model) {
        List<ListDataEvent> events = new ArrayList<ListDataEvent>();
        model.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
                events.add(e);
            }

            public void intervalRemoved(ListDataEvent e) {
                events.add(e);
            }

            public void contentsChanged(ListDataEvent e) {
                events.add(e);
            }
        });
        return events;
    }
}
