/*
 * A singleton internal frame that lists rows from a stored view procedure. The list is filtered by
 * a company picked in a combo with a finder. Table button columns delete the current row or open
 * SupplierAccountsFrame for it. A nested singleton dialog adds a row through a stored add
 * procedure and, once that finishes, refreshes this frame and whichever invoice frame was linked
 * when the overview was fetched. The getInstance overloads set that link, so the link in force is
 * the one from the most recent getInstance call.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.accounting.invoice.InvoicesFrame;
import com.tordara.forms.accounting.invoice.SupplyInvoicesFrame;
import com.tordara.swing.FdbComboPanelWithFinder;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class SupplierOverviewFrame extends FioInternalFrame {
    /**
     * Created lazily by the getInstance overloads and reused afterwards, so the frame, its params
     * and its combos keep their state between openings.
     */
    private static SupplierOverviewFrame instance=null;
    private FdbComboBox firmaCombo = new FdbComboBox();
    private FdbComboPanelWithFinder firmaComboWithFinder;

    private FdbButton addButton = new FdbButton(res.getString("s1236"), null, "com/tordara/pictures/plus.png");
    /** Parent invoice frame */
    private SupplyInvoicesFrame parent;
    /** Parent invoice frame */
    private InvoicesFrame invoicesParent;

    /**
     * Hidden constructor.
     * @see getInstance()
     */
    private SupplierOverviewFrame() {
        super(res.getString("s6338"),"supplier_overview");
        // Initialisation errors are reported through err.message instead of being thrown, so the
        // constructor still returns a frame even if jbInit stops part way.
        try {
            jbInit();
        }
        catch(Exception ex) {
            err.message("Chyba při počáteční inicializaci",ex);
        }
    }

    private void jbInit() {

        // ID_dodavatel feeds the view procedure. ID_dodavatel_f is a separate slot for the delete
        // call, so choosing a row to delete never overwrites the value the list is reloaded with.
        params.setColumns(new Column[] {
            new FioColumn("ID_dodavatel"),
            new FioColumn("ID_dodavatel_f")       //Param na zabitého dodavatele
        });

        procedure.setProcedure("fioowner.aron_vyd_dodavatele_view_ar @seskey=:seskey," +
                                        "@ID_dodavatel=:ID_dodavatel"
                                , params);

        FioColumn xColumn = new FioColumn("x");
        // Each row gets an "X" button. Clicking it asks for confirmation, deletes the clicked row
        // by its ID_dodavatel, then reruns the view so the table matches the database.
        new FioButtonRenderer(table, "X") {
            public void click(MouseEvent me) {
                // Any answer other than YES, including closing the question dialog, leaves the row
                // untouched.
                if (FioMessage.showQuestionDialog(res.getString("s6068")) != FioMessage.YES) {
                    return;
                }
                // The current row of procedure is the clicked row, so its ID_dodavatel is copied
                // into the delete-only parameter.
                params.setLong("ID_dodavatel_f", procedure.getLong("ID_dodavatel"));
                FioProcedure delProc = FioProcedureManager.get().newFioProcedure(
                    "fioowner.aron_dodavatel_del @seskey=:seskey," +
                                                "@ID_dodavatel=:ID_dodavatel_f"
                    , params);
                delProc.execute();
                // Reloads the view after the delete has been issued, with the delete procedure
                // passed to execute.
                procedure.execute(delProc);
            }
        }.setToColumn(xColumn);

        FioColumn bsColumn = new FioColumn("BS");
        // The "BS" button opens SupplierAccountsFrame for the clicked row, passing its
        // ID_dodavatel and nazev.
        FioButtonRenderer bsFbr=new FioButtonRenderer(table, "BS"){
            public void click(MouseEvent me){
                SupplierAccountsFrame.showDialog(SupplierOverviewFrame.this,
                        procedure.getLong("ID_dodavatel"),
                        procedure.getString("nazev")
                );
            }
        };
        bsFbr.setToColumn(bsColumn);
        bsFbr.setColorAction(FioButtonRenderer.ACT_DETAIL);
        bsFbr.setToolTipText(res.getString("s11277"));

        // xColumn and bsColumn must be in this list for their button renderers to appear as table
        // columns.
        procedure.setColumns(new Column[] {
            new FioColumn("ID_dodavatel"),
            new FioColumn("nazev", 16, res.getString("s1083")),
            new FioColumn("ico", 16, res.getString("s2666")),
            FioColumn.getMessageColumn(table, "poznamka", res.getString("s222")),
            new FioColumn("dic", 16, res.getString("s2164")),
            new FioColumn("ulice", 16, res.getString("s170")),
            new FioColumn("mesto", 16, res.getString("s174")),
            new FioColumn("psc", 16, res.getString("s178")),

            FioColumn.getYNColumn("FLAG_platce_dph", res.getString("s8129")),
            xColumn,
            bsColumn
            });

        // PEN_stat and ID_firma are loaded with each row but not shown in the table.
        procedure.setHiddenColumns(new Column[] {
            new FioColumn("PEN_stat"),
            new FioColumn("ID_firma")
            });


        // Uses the shared params only for the seskey binding. The pick list maps nazev to
        // ID_osoba, so the selected company name gives an ID_osoba that refresh reads.
        FioProcedure firmaProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_vyd_nase_firmy_view @seskey=:seskey", params);
        FioColumn firmaComboColumn = new FioColumn("nazev");
        firmaComboColumn.setPickList(firmaProc, new String[] {
            "nazev", "ID_osoba"
        });
        firmaProc.setColumns(new Column[] {
            new FioColumn("ID_osoba"),
            firmaComboColumn
        });

        firmaCombo.setProcedure(firmaProc, "nazev");
        // Fills the combo, then appends a row and moves to the end. The combo therefore starts on
        // that added row rather than on the first loaded company.
        firmaCombo.fillFromDb();
        firmaProc.addNextRow();
        firmaProc.goToEnd();

        // Top row of the grid: label in column 0, the combo with its finder in column 1, the show
        // button in column 2.
        topPanel.add(new FdbLabel(res.getString("s11045")),
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE
            ,insets, 0, 0));

        firmaComboWithFinder=new FdbComboPanelWithFinder(this, firmaCombo, "nazev", "ID_osoba");
        firmaComboWithFinder.fillFromDB();

        topPanel.add(firmaComboWithFinder,
            new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE
            ,insets, 0, 0));

        topPanel.add(FdbButton.createShowButton(this),
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE
            ,insets, 0, 0));


        bottomPanel.add(addButton,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE
            ,insets, 0, 0));

        // Passes on the current invoice-frame links, so the add dialog refreshes the frame that
        // opened this overview.
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                NewDialog.showDialog(SupplierOverviewFrame.this, parent, invoicesParent);
            }
        });
    }

    /**
     * Get instance of frame
     * @return the SupplierOverviewFrame instance
     */
    static public SupplierOverviewFrame getInstance() {
        // With no caller frame, both links are cleared, so a later add refreshes only this
        // overview.
        if (instance==null){
          instance=new SupplierOverviewFrame();
        }
        instance.parent=null;
        instance.invoicesParent=null;
        return instance;
    }

    /**
     * Get instance of frame
     * @return the SupplierOverviewFrame instance
     */
    static public SupplierOverviewFrame getInstance(SupplyInvoicesFrame parent) {
        if (instance==null){
          instance=new SupplierOverviewFrame();
        }
        // Links a SupplyInvoicesFrame and clears the InvoicesFrame link, so at most one link is
        // set after any getInstance call.
        instance.parent=parent;
        instance.invoicesParent=null;
        return instance;
    }

    /**
     * Get instance of frame
     * @return the SupplierOverviewFrame instance
     */
    static public SupplierOverviewFrame getInstance(InvoicesFrame parent) {
        if (instance==null){
          instance=new SupplierOverviewFrame();
        }
        // Mirror of the overload above: links an InvoicesFrame and clears the SupplyInvoicesFrame
        // link.
        instance.invoicesParent=parent;
        instance.parent=null;
        return instance;
    }

    /**
     * Copies the ID_osoba of the selected company into the ID_dodavatel parameter before the
     * inherited refresh reruns the view. If that copy fails with a FormatException, the combo is
     * flashed and the error logged, and the refresh still goes ahead.
     */
    public void refresh() {
        try {
            firmaCombo.setParam(params, "ID_dodavatel", "ID_osoba");
        }
        catch (FormatException e) {
            SwingUtils.changeBackForMoment(firmaCombo);
            log.error(ErrHandler.MES_BAD_PARAM, e);
        }

        super.refresh();

        // The finder panel is refilled after every refresh.
        firmaComboWithFinder.fillFromDB();
    }

    /**
     * A single reused dialog for adding a row. It gathers the form fields into params, runs the
     * add procedure, and after it loads refreshes the overview and the linked invoice frame.
     */
    private static class NewDialog extends FioDialogFrame {
        private static NewDialog inst=null;

        /**
         * Set only when the dialog is first built. Later showDialog calls replace frame and
         * invoicesFrame but keep this reference.
         */
        private SupplierOverviewFrame parent;
        private SupplyInvoicesFrame frame;
        private InvoicesFrame invoicesFrame;

        private FdbComboBox firmaCombo = new FdbComboBox();
        private FdbComboPanelWithFinder firmaComboWithFinder;

        private FdbTextField nazevField = new FdbTextField();
        private FdbTextArea poznamkaArea = new FdbTextArea();
        private FdbTextField icoField = new FdbTextField();
        private FdbTextField dicField = new FdbTextField();
        private FdbTextField uliceField = new FdbTextField();
        private FdbTextField mestoField = new FdbTextField();
        private FdbTextField pscField = new FdbTextField();
        private FdbToggleButton platceDPHField = new FdbToggleButton(res.getString("s8129"), true);
        private TwoComboBox countryCombo = FioPenCache.getZemeCombo();

        private NewDialog(SupplierOverviewFrame parent) {
            super(res.getString("s6339"), 400, 250, true, false);
            this.parent = parent;

            // One parameter column per named argument of the add procedure below, bound by name
            // through the :name placeholders.
            params.setColumns(new Column[] {
                new FioColumn("nazev"),
                new FioColumn("poznamka"),
                new FioColumn("ID_firma"),
                new FioColumn("ico"),
                new FioColumn("dic"),
                new FioColumn("ulice"),
                new FioColumn("mesto"),
                new FioColumn("psc"),
                new FioColumn("PEN_stat"),
                new FioColumn("FLAG_platce_dph", 4)
            });

            storeProcedure.setProcedure("fioowner.aron_vyd_dodavatel_add @seskey=:seskey," +
                                                "@nazev=:nazev," +
                                                "@poznamka=:poznamka," +
                                                "@ID_firma=:ID_firma," +
                                                "@ico=:ico," +
                                                "@dic=:dic," +
                                                "@ulice=:ulice," +
                                                "@mesto=:mesto," +
                                                "@psc=:psc," +
                                                "@PEN_stat=:PEN_stat," +
                                                "@FLAG_platce_dph=:FLAG_platce_dph"
                                        , params);

            // The dialog has its own company list, built the same way as the overview's, so
            // picking a company here does not move the overview's combo.
            FioProcedure firmaProc = FioProcedureManager.get().newFioProcedure(
                "fioowner.aron_vyd_nase_firmy_view @seskey=:seskey", params);
            FioColumn firmaComboColumn = new FioColumn("nazev");
            firmaComboColumn.setPickList(firmaProc, new String[] {
                "nazev", "ID_osoba"
            });
            firmaProc.setColumns(new Column[] {
                new FioColumn("ID_osoba"),
                firmaComboColumn
            });

            firmaCombo.setProcedure(firmaProc, "nazev");
            firmaCombo.fillFromDb();
            firmaProc.addNextRow();
            firmaProc.goToEnd();

            // r is the grid row counter used by pane. Each r++ below starts a new row, and fields
            // spanning three cells fill grid columns 1 to 3.
            pane.add(new FdbLabel(res.getString("s119")),
                new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(nazevField,
                new GridBagConstraints(1, r, 3, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

            r++;
            pane.add(new FdbLabel(res.getString("s1408")),
                new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(icoField,
                new GridBagConstraints(1, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

            pane.add(new FdbLabel(res.getString("s2164")),
                new GridBagConstraints(2, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(dicField,
                new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

            r++;
            pane.add(new FdbLabel(res.getString("s46")),
                new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(uliceField,
                new GridBagConstraints(1, r, 3, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

            r++;
            pane.add(new FdbLabel(res.getString("s47")),
                new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            // The only field in this row with a non-zero weightx, so it takes the row's spare
            // width.
            pane.add(mestoField,
                new GridBagConstraints(1, r, 1, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

                pane.add(new FdbLabel(res.getString("s48")),
                    new GridBagConstraints(2, r, 1, 1, 0.0, 0.0,
                    GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(pscField,
                new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

            r++;
            pane.add(new FdbLabel(res.getString("s1388")),
                new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

            // The finder wraps the dialog's own combo and resolves nazev to ID_osoba, the same
            // pair that save reads for ID_firma.
            firmaComboWithFinder=new FdbComboPanelWithFinder(this, firmaCombo, "nazev", "ID_osoba");
            firmaComboWithFinder.fillFromDB();

            pane.add(firmaComboWithFinder,
                new GridBagConstraints(1, r, 2, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

            pane.add(platceDPHField,
                new GridBagConstraints(3, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

            r++;
            pane.add(new FdbLabel(res.getString("s125")),
                new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(countryCombo,
                new GridBagConstraints(1, r, 3, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

            r++;
            pane.add(new FdbLabel(res.getString("s1299")),
                new GridBagConstraints(0, r, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(poznamkaArea,
                new GridBagConstraints(1, r, 3, 1, 0.1, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        }

        /**
         * Builds the dialog on first use only. Each call moves the company combo back to its last
         * row and stores the caller frames, which may be null. AronFrame.addFrame then shows the
         * dialog.
         */
        public static void showDialog(SupplierOverviewFrame parent, SupplyInvoicesFrame frame, InvoicesFrame invoicesFrame) {
            if (inst==null){
                inst = new NewDialog(parent);
            }
            inst.firmaCombo.getProcedure().goToEnd();
            inst.frame = frame;
            inst.invoicesFrame = invoicesFrame;
            AronFrame.addFrame(inst);
        }

        /**
         * Copies every form field into params, then runs the add procedure. A FormatException from
         * any setParam skips the store call and leaves the dialog open with an error message.
         */
        public void save() {
            try {
                nazevField.setParam(params, "nazev");
                poznamkaArea.setParam(params, "poznamka");
                icoField.setParam(params, "ico");
                firmaCombo.setParam(params, "ID_firma", "ID_osoba");
                dicField.setParam(params, "dic");
                uliceField.setParam(params, "ulice");
                mestoField.setParam(params, "mesto");
                pscField.setParam(params, "psc");
                // PEN_stat is taken from the PEN_zeme column of the country combo's current row,
                // not from a text field.
                params.setInt("PEN_stat", countryCombo.getProcedure().getInt("PEN_zeme"));
                platceDPHField.setParam(params, "FLAG_platce_dph");

                storeProcedure.execute();
                // Waits for the store procedure to finish loading before refreshing anything, so
                // the reloaded lists include the new row.
                storeProcedure.invokeAfterLoaded(new FRunnable(NewDialog.class,
                    "Cekani na proceduru "+storeProcedure.query()) {
                    public void run() {

                        parent.refresh();
                        // Both invoice links are null-checked because at most one is set, and with
                        // the no-argument getInstance neither is.
                        if (frame != null) {
                            frame.refreshCombo();
                        }

                        if (invoicesFrame != null) {
                            invoicesFrame.refreshDodavatelCombo();
                            invoicesFrame.refreshChild();
                        }

                        firmaComboWithFinder.fillFromDB();

                        // Closes the dialog only after every refresh has run. If the store never
                        // loads, the dialog stays open.
                        closeFrame();
                    }
                }, false);
            }
            catch (FormatException fe) {
                err.message(ErrHandler.MES_BAD_FORMAT, fe);
            }
        }
    }
}
