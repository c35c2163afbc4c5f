/*
 * Shows a filterable list of missed calls loaded by a stored procedure, with a status icon and two
 * action buttons on each row. The frame is a lazily built singleton. jbInit wires the list query,
 * the column renderers and a branch/date filter bar, and refresh copies the filter values into the
 * shared params before the inherited refresh runs the query. The phone button opens the nested
 * PhonePairFrame for the row's callback ID, where pairing marks the callback done and refreshes
 * this list. The X button marks the callback failed after a confirmation, and its procedure binds
 * to the same params object as the list query.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Map;

/**
 * 
 * List of missed calls and their callback and answering attributes.
 *
 */
public class MissingCallFrame extends FioInternalFrame {
    /**
     * Private, so instances come only from getInstance; a jbInit failure is logged rather than
     * thrown, so a partly built frame can still be returned.
     */
    private MissingCallFrame() {
        super(res.getString("s9125"), "missing_call");
        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    /**
     * Builds the frame on the first call and returns that same frame on every later call, so
     * filter values and list state carry over between openings.
     */
    public static MissingCallFrame getInstance() {
        if (instance == null) {
            instance = new MissingCallFrame();
        }

        return instance;
    }

    private static MissingCallFrame instance = null;
    /**
     * Branch picker taken from the shared cache; refresh reads its current row for ID_pobocka_fio.
     */
    private FdbComboBox branchCombo = FioPenCache.getPobockaCombo();
    private FdbDateField dateField = new FdbDateField();

    private void jbInit() {
        // These four params columns are the bind values for both the list query (branch, date) and
        // failProc (callback ID, ID_nahravka), so they are declared before either procedure is
        // given its SQL.
        params.setColumns(new Column[] { new FioColumn("ID_pobocka_fio"),
                new FioColumn("DAT_od"), new FioColumn("ID_ivr_callback"),
                new FioColumn("ID_nahravka") });
        procedure
                .setProcedure(
                        "fioowner.aron_ivr_callback_view @seskey=:seskey,@ID_pobocka_fio=:ID_pobocka_fio,@DAT_od=:DAT_od",
                        params);

        // Keys are the string form of the PEN_stav_zpracovani value; 0, 1 and 3 each get their own
        // picture, and the key-0 picture is also passed to the renderer as its second argument.
        Map<String, String> image = new Hashtable<String, String>();
        image.put("0", "com/tordara/pictures/new.png");
        image.put("1", "com/tordara/pictures/yes.png");
        image.put("3", "com/tordara/pictures/no.png");
        FioImageRenderer stavIr = new FioImageRenderer(image, "com/tordara/pictures/new.png");
        FioColumn stavColumn = new FioColumn("PEN_stav_zpracovani",
                16, res.getString("s532"));
        stavIr.setToColumn(stavColumn);
        stavColumn.setItemPainter(stavIr);
        FioColumn doneColumn = new FioColumn("done");
        // Phone button on the done column: a click reads ID_ivr_callback from the list's current
        // row and opens the pairing dialog for it, with this frame as the parent to refresh
        // afterwards.
        FioButtonRenderer dBr = new FioButtonRenderer(table, "",
                FioButtonRenderer.ACT_EDIT) {
            @Override
            public void click(MouseEvent me) {
                PhonePairFrame.showDialog(MissingCallFrame.this, procedure
                        .getLong("ID_ivr_callback"));
            }
        };
        dBr.setToColumn(doneColumn);
        dBr.setIcon("com/tordara/pictures/phone.png");
        // Created once and reused by every X click; because it binds to the list's params, it
        // sends whichever callback ID the click handler last wrote there.
        final FioProcedure failProc = FioProcedureManager
                .get()
                .newFioProcedure(
                        "fioowner.aron_ivr_callback_fail @seskey=:seskey,@ID_ivr_callback=:ID_ivr_callback,@aID_nahravka=:ID_nahravka",
                        params);
        FioColumn xColumn = new FioColumn("x");
        new FioButtonRenderer(table, "X") {
            @Override
            public void click(MouseEvent me) {
                // Any answer other than YES leaves the database untouched.
                if (FioMessage.showQuestionDialog(res.getString("s3729")) != FioMessage.YES) {
                    return;
                }
                // The clicked row's hidden callback ID has to be copied into params first, since
                // failProc reads it only from there.
                params.setLong("ID_ivr_callback", procedure
                        .getLong("ID_ivr_callback"));
                failProc.printParams();
                failProc.execute(true);
                // Reloads the list so the row shows its new status.
                refresh();
            }
        }.setToColumn(xColumn);

        // The done, x and status columns come last, so the button and icon columns sit after all
        // data columns.
        procedure
                .setColumns(new Column[] {
                        new FioColumn("DAT_verze", 13, fTime,
                                res.getString("s1413")),
                        new FioColumn("USR_kdo", 16,
                                res.getString("s188")),
                        new FioColumn("DAT_start", 13, fTime,
                                res.getString("s7646")),
                        new FioColumn("linka", 16,
                                res.getString("s9132")),
                        new FioColumn("callerid", 16,
                                res.getString("s9133")),
                        new FioColumn("info", 16,
                                res.getString("s6717")),
                        new FioColumn("DAT_start_nahravka", 13,
                                fTime, res.getString("s9136")),
                        new FioColumn("DAT_stop_nahravka", 13,
                                fTime, res.getString("s9137")),
                        new FioColumn("jmeno", 16,
                                res.getString("s1431")),
                        new FioColumn("telefon", 16,
                                res.getString("s203")),
                        new FioColumn("pobocka_nazev", 16,
                                res.getString("s1086")),
                        new FioColumn("ID_pobocka_fio", 5,
                                res.getString("s8356")),
                        new FioColumn("ID_nahravka", 5,
                                res.getString("s3099")),
                        doneColumn, xColumn, stavColumn });

        // ID_ivr_callback is hidden but still fetched, which is what lets both button handlers
        // read it from the current row.
        procedure.setHiddenColumns(new Column[] {
                new FioColumn("ID_ivr_callback"), new FioColumn("PEN_stav"),
                new FioColumn("PEN_stav_zpracovani") });

        // Adds a row to the branch combo; when the combo's current row has no branch ID, refresh
        // sends an explicit null for the branch.
        branchCombo.addNewRow();

        // The filter bar is laid out left to right in grid columns 0 to 4: branch label, branch
        // combo, date label, date field, show button.
        topPanel.add(new FdbLabel(res.getString("s123")), new GridBagConstraints(0,
                0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));

        topPanel.add(branchCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(1, 1, 1, 1), 0, 0));

        topPanel.add(new FdbLabel(res.getString("s1479")), new GridBagConstraints(2,
                0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 0, 0));

        topPanel.add(dateField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(1, 1, 1, 1), 0, 0));

        topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(
                4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
    }

    @Override
    public void refresh() {
        try {
            // If the date text does not parse, the exception skips the branch lines below and the
            // error is reported, but the inherited refresh still runs with the branch value left
            // from before.
            dateField.setParam(params, "DAT_od");
            params.setLong("ID_pobocka_fio", branchCombo.getProcedure().getLong("ID_pobocka_fio"));
            // A null branch ID is written as an assigned null rather than a number, so the query
            // receives NULL for @ID_pobocka_fio.
            if (branchCombo.getProcedure().isNull("ID_pobocka_fio")) {
                params.setAssignedNull("ID_pobocka_fio");
            } else {
                params.setLong("ID_pobocka_fio", branchCombo.getProcedure()
                        .getLong("ID_pobocka_fio"));
            }
        } catch (FormatException e) {
            err.message(ErrHandler.MES_BAD_DATE, e);
        }
        super.refresh();
    }

    /**
     * Pairing dialog, kept as one shared instance that showDialog rebinds to a new callback ID and
     * parent on each call.
     */
    private static class PhonePairFrame extends PhonePair {

        private PhonePairFrame(MissingCallFrame parent) {
            super(res.getString("s9125")
                    + " - " + res.getString("s3097"), "PhonePairTable");
            isToolbarFrame = false;
            isStartupFrame = false;
            isSignPostFrame = false;
            this.parent = parent;
            try {
                jbInit();
            } catch (Exception e) {
                err.message("Chyba při počáteční inicializaci", e);
            }
        }

        private static PhonePairFrame instance = null;
        private MissingCallFrame parent;
        /**
         * Marks a callback done; it binds to this dialog's own params, not the parent frame's.
         */
        private FioProcedure doneProc = FioProcedureManager
                .get().newFioProcedure();

        private void jbInit() throws Exception {
            params.setColumns(new Column[] { new FioColumn("ID_ivr_callback"),
                    new FioColumn("ID_nahravka") });
            doneProc
                    .setProcedure(
                            "fioowner.aron_ivr_callback_done @seskey=:seskey,@ID_ivr_callback=:ID_ivr_callback,@aID_nahravka=:ID_nahravka",
                            params);
            bottomPanel.add(okButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    insets, 0, 0));
        }

        /**
         * Creates the dialog on first use, then writes the callback ID and parent on every call
         * before adding it, so a reused dialog acts on the newest row and refreshes the right
         * list.
         */
        public static void showDialog(MissingCallFrame parent, long id) {
            if (instance == null) {
                instance = new PhonePairFrame(parent);
            }
            instance.params.setLong("ID_ivr_callback", id);
            instance.parent = parent;
            AronFrame.addFrame(instance);
        }

        @Override
        protected void pair() {
            // With an empty list there is no row to pair, so only an error message is shown.
            if (procedure.rowCount() == 0) {
                FioMessage.showErrorDialog(res.getString("s3102"));
                return;
            }
            // Takes ID_nahravka from the dialog's current row; ID_ivr_callback was already set by
            // showDialog.
            params.setLong("ID_nahravka", procedure.getLong("ID_nahravka"));
            doneProc.printParams();
            doneProc.execute(true);
            // The parent is refreshed before exit, so the missed-call list already shows the
            // change when the dialog closes.
            parent.refresh();
            exit();
        }

        @Override
        public void setVisible(boolean visible) {
            // Reloads the dialog's list each time it is shown, since the same instance serves
            // different callbacks.
            super.setVisible(visible);
            if (visible) {
                refresh();
            }
        }
    }

}
