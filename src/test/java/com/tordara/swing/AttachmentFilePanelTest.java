/*
 * Tests the document limit of AttachmentFilePanel's chooser. storeDocuments connects through
 * StandInAron, sets the default options and inserts two documents with ids id and id+1;
 * removeDocuments deletes them and closes the connection. The test reaches the private nested
 * FileChooserFrame by reflection, waits for its rows to load and picks one document and then two.
 * It then checks that a single error dialog was recorded and that setParams still reports the
 * first pick.
 */
package com.tordara.swing;

import static org.junit.Assert.assertEquals;

import com.tordara.dbtools.FDataModuleImpl;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.util.imports.DialogAnswers;
import com.tordara.util.imports.StandInAron;
import com.tordara.util.personal.DbPropertiesOptions;

import java.awt.EventQueue;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The documents picked for a panel (AttachmentFilePanel, e.g. of the eBroker messages) in its chooser
 * frame, listing the documents of the database stand-in.
 */
public class AttachmentFilePanelTest {

    /**
     * Falls in 900000000..999999999 and differs between runs, so the two inserted rows are
     * unlikely to clash with others.
     */
    private final long id = 900000000L + System.nanoTime() % 100000000L;
    private FDataModuleImpl aron;
    private FioParams params;

    @Before
    public void storeDocuments() throws Exception {
        aron = StandInAron.connect();
        DbPropertiesOptions.setActualOptions(null); // the default options, as a login sets them
        params = new FioParams();
        // ID and ID2 bind the insert and delete; ID_cms_1 is only filled by the panel's setParams
        // and read in the final assertion.
        params.setColumns(new FioColumn[] {new FioColumn("ID", 5), new FioColumn("ID2", 5), new FioColumn("ID_cms_1", 5)});
        params.setLong("ID", id);
        params.setLong("ID2", id + 1);
        run("insert into fioowner.kd_dokument (\"ID_cms\", \"S255_nazev\") values (:ID, 'first'), (:ID2, 'second')");
    }

    @After
    public void removeDocuments() {
        // The delete runs in try so the connection is closed even if the delete throws.
        try {
            run("delete from fioowner.kd_dokument where \"ID_cms\" = :ID or \"ID_cms\" = :ID2");
        } finally {
            aron.close();
        }
    }

    private void run(String query) {
        // Every statement uses the shared params, so :ID and :ID2 resolve to the two document ids.
        FioProcedureManager.get().newFioProcedure(query, params).execute(true);
    }

    /** Confirming more rows than the panel takes shows an error and keeps the documents picked before. */
    @Test
    public void tooManyRowsKeepThePreviousPick() throws Exception {
        // The panel takes one document, so confirming two is one too many.
        AttachmentFilePanel panel = new AttachmentFilePanel(1);
        // The nested class is looked up by its binary name with '$' because the test cannot name
        // it directly.
        Class<?> type = Class.forName(AttachmentFilePanel.class.getName() + "$FileChooserFrame");
        Method getInstance = type.getDeclaredMethod("getInstance", AttachmentFilePanel.class);
        Method choose = type.getDeclaredMethod("chooseFiles");
        getInstance.setAccessible(true);
        choose.setAccessible(true);
        // Collects the error dialogs counted at the end; try-with-resources closes it even if an
        // assertion fails.
        try (DialogAnswers answers = new DialogAnswers(null)) {
            FioInternalFrame[] chooser = new FioInternalFrame[1];
            int[] rows = new int[2];
            // The frame is created and refreshed on the event thread; the one-element array passes
            // it out of the lambda.
            EventQueue.invokeAndWait(() -> {
                chooser[0] = (FioInternalFrame) invoke(getInstance, null, panel);
                chooser[0].refresh();
            });
            // Polls up to 100 times at 100 ms, about 10 s, and then continues even if loading has
            // not finished.
            for (int i = 0; i < 100 && !chooser[0].procedure.isLoaded(); i++) {
                Thread.sleep(100);
            }
            EventQueue.invokeAndWait(() -> {
                // The list can hold other documents, so every row is scanned; cms - id maps id to
                // slot 0 and id+1 to slot 1.
                for (int r = 0; r < chooser[0].procedure.rowCount(); r++) {
                    chooser[0].procedure.goToRow(r);
                    long cms = chooser[0].procedure.getLong("ID_cms");
                    if (cms == id || cms == id + 1) rows[(int) (cms - id)] = r;
                }
                // the first document picked, then the chooser opened again with both marked
                chooser[0].table.setSelectedRow(rows[0], true);
                invoke(choose, chooser[0]);
                invoke(getInstance, null, panel);
                chooser[0].table.setSelectedRow(rows[0], true);
                chooser[0].table.setSelectedRow(rows[1], true);
                invoke(choose, chooser[0]);
                // Writes the panel's current pick into params, and ID_cms_1 holds the first picked
                // document.
                panel.setParams(params);
            });
            assertEquals(1, answers.errors().size());
            assertEquals(id, params.getLong("ID_cms_1"));
        }
    }

    /**
     * Rewraps reflective failures, including exceptions thrown by the invoked method itself, as
     * unchecked ones so the lambdas above can call it.
     */
    private static Object invoke(Method method, Object owner, Object... args) {
        try {
            return method.invoke(owner, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
