package com.tordara.swing;

import static org.junit.Assert.assertEquals;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.AronFrame;
import com.tordara.util.imports.StandInAron;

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
}
