package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.google.common.base.Preconditions;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class SupplierAccountsFrame extends FioInternalFrame {
    /*-------------------------------------------------------------------------
                         ENUMERATIONS AND INNER CLASSES
    -------------------------------------------------------------------------*/
    /**
     * <p>PURPOSE: Dialog for adding a new supplier account or changing an
     * existing one. The dialog is always invoked from SupplierAccountsFrame
     * instance, so its new instance should not be created (a reference to
     * SupplierAccountsFrame is needed). Use {@code showDialogNew} or
     * {@code showDialogChange} static methods instead.</p>
     *
     */
    private static class NewDialog extends FioDialogFrame {
        /**
         * One dialog serves every add and change. Its parent is fixed when it is first created.
         */
        private static NewDialog addInst = null;   // instance of NewDialog class to be viewed (singleton)
        private SupplierAccountsFrame parent; // SupplierAccountsFrame being parent of this one
        /**
         * Both titles are read once when the class loads; showDialogNew and showDialogChange
         * switch between them on the shared dialog.
         */
        private static final String TITLE_NEW = res.getString("s11278");
        private static final String TITLE_CHANGE = res.getString("s11279");

        private FdbLabel idDodavatelBankSpojLabel = new FdbLabel("ID_dodavatel_bank_spoj");
        private FdbNumberField idDodavatelBankSpojField = new FdbNumberField(2, false);
        private FdbLabel idDodavatelLabel = new FdbLabel("ID_dodavatel");
        private FdbNumberField idDodavatelField = new FdbNumberField(2, false);
        private FdbLabel accNumLabel = new FdbLabel(res.getString("s1721"));
        private FdbTextField accNumField = new FdbTextField();
        private FdbLabel bankCodeLabel = new FdbLabel(res.getString("s2072"));
        private FdbTextField bankCodeField = new FdbTextField();
        private FdbLabel ibanLabel = new FdbLabel(res.getString("s6232"));
        private FdbTextField ibanField = new FdbTextField();
        private FdbLabel bicLabel = new FdbLabel(res.getString("s223"));
        private FdbTextField bicField = new FdbTextField();

        /*---------------------------------------------------------------------
                                  CONSTRUCTORS
        ---------------------------------------------------------------------*/
        public NewDialog(SupplierAccountsFrame parent) {
            super(TITLE_NEW, 500, 650, true, false);
            this.parent = parent;

            initProcAndParams();
            initComponents();
            initLayout();
            initEventHandlers();
        }

        /*---------------------------------------------------------------------
                                  HELPER METHODS
        ---------------------------------------------------------------------*/
        /**
         * <p>PURPOSE: Initialize stored procedure and its parameters.</p>
         */
        private void initProcAndParams() {
            // These names must match the :name placeholders in the call text below, and save()
            // fills them by these same names.
            params.setColumns(new Column[] {
                new FioColumn("seskey"),
                new FioColumn("ID_dodavatel_bank_spoj"),
                new FioColumn("ID_dodavatel"),
                new FioColumn("cislo_uctu"),
                new FioColumn("BEN_kod_banky"),
                new FioColumn("iban"),
                new FioColumn("bic")
            });
            params.setAllToNull();

            storeProcedure.setProcedure("fioowner.aron_vyd_dod_bank_spoj_add "+
                                            "@seskey=:seskey"+
                                            ",@ID_dodavatel_bank_spoj=:ID_dodavatel_bank_spoj"+
                                            ",@ID_dodavatel=:ID_dodavatel"+
                                            ",@cislo_uctu=:cislo_uctu"+
                                            ",@BEN_kod_banky=:BEN_kod_banky"+
                                            ",@iban=:iban"+
                                            ",@bic=:bic",
                                        params);
        } // initProcAndParams()

        /** <p>PURPOSE: Initialize all components.</p> */
        private void initComponents() {
            // The ID is only displayed and is never typed by the user.
            idDodavatelBankSpojField.setEnabled(false);
        }

        /** <p>PURPOSE: Initialize layout.</p> */
        private void initLayout() {
            int row = 0;
            // Row 0 holds only this component in the field column; the label and field pairs start
            // at row 1.
            pane.add(SwingUtils.createMinWidthFoobar(150),
                     new GridBagConstraints(1, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, insets, 0, 0));
            row++;
            pane.add(idDodavatelBankSpojLabel,
                     new GridBagConstraints(0, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, SwingUtils.INSETS_MIN_L5, 0, 0));
            pane.add(idDodavatelBankSpojField,
                     new GridBagConstraints(1, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, SwingUtils.INSETS_MIN_L5_R5, 0, 0));
            row++;
            pane.add(idDodavatelLabel,
                     new GridBagConstraints(0, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, SwingUtils.INSETS_MIN_L5, 0, 0));
            pane.add(idDodavatelField,
                     new GridBagConstraints(1, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, SwingUtils.INSETS_MIN_L5_R5, 0, 0));
            row++;
            pane.add(accNumLabel,
                     new GridBagConstraints(0, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, SwingUtils.INSETS_MIN_L5, 0, 0));
            pane.add(accNumField,
                     new GridBagConstraints(1, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, SwingUtils.INSETS_MIN_L5_R5, 0, 0));
            row++;
            pane.add(bankCodeLabel,
                     new GridBagConstraints(0, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, SwingUtils.INSETS_MIN_L5, 0, 0));
            pane.add(bankCodeField,
                     new GridBagConstraints(1, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, SwingUtils.INSETS_MIN_L5_R5, 0, 0));
            row++;
            pane.add(ibanLabel,
                     new GridBagConstraints(0, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, SwingUtils.INSETS_MIN_L5, 0, 0));
            pane.add(ibanField,
                     new GridBagConstraints(1, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, SwingUtils.INSETS_MIN_L5_R5, 0, 0));
            row++;
            pane.add(bicLabel,
                     new GridBagConstraints(0, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, SwingUtils.INSETS_MIN_L5, 0, 0));
            pane.add(bicField,
                     new GridBagConstraints(1, row, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL, SwingUtils.INSETS_MIN_L5_R5, 0, 0));
            row++;
        } // initLayout()

        /** <p>PURPOSE: Initialize all event handlers.</p> */
        private void initEventHandlers() {
        } // initEventHandlers()

        /*------------------------------------------------------------------------
                                      STATIC METHODS
        ------------------------------------------------------------------------*/
        /**
         * <p>PURPOSE: Initializes instance when necessary. If an exception occurs
         * while initializing the instance, it is not caught here.</p>
         *
         * @param parent (SupplierAccountsFrame) frame being a parent of this
         *               dialog
         */
        private static void initInst(SupplierAccountsFrame parent) {
            // Only the first call creates the dialog, and the parent passed on later calls is not
            // stored.
            if (addInst == null) {
                addInst = new NewDialog(parent);
            }
        }

        /** <p>PURPOSE: Shows the initialized instance of this dialog.</p> */
        private static void showInstance() {
            // Guards against use before initInst; both shown callers run initInst first.
            if (addInst == null) {
                throw new IllegalStateException();
            }

            AronFrame.addFrame(addInst);
        }

        /**
         * <p>PURPOSE: Invokes new dialog to create a new account for the current
         * supplier</p>
         *
         * @param parent
         * @param idDodavatel ID of linked supplier
         */
        public static void showDialogNew(SupplierAccountsFrame parent, long idDodavatel) {
            initInst(parent);
            addInst.setTitle(TITLE_NEW);
            addInst.params.setAllToNull();

            addInst.setUpComponentsNew(idDodavatel);
            showInstance();
        } // showDialogNew(SupplierAccountsFrame parent, long idDodavatel)

        /**
         * <p>PURPOSE: Set up components if dialog is for new account for
         * a supplier.</p>
         *
         * @param idDodavatel ID of linked supplier
         */
        private void setUpComponentsNew(long idDodavatel) {
            // clear() comes first because the dialog is reused; without it, values from the
            // previous add or change would remain.
            clear();

            // bank_spoj ID is not shown for a new account
            idDodavatelBankSpojLabel.setVisible(false);
            idDodavatelBankSpojField.setVisible(false);

            // In both modes the supplier ID is fixed by the caller.
            idDodavatelField.setEditable(false);
            idDodavatelField.setLongNumber(idDodavatel);
        } // setUpComponentsNew(long idDodavatel)

        /**
         * <p>PURPOSE: Invokes new dialog to change existing bank account linked
         * to the current supplier</p>
         *
         * @param data ReadWriteRow of data account
         */
        public static void showDialogChange(SupplierAccountsFrame parent, ReadWriteRow data) {
            // A null row fails here, before the dialog is created or retitled.
            Preconditions.checkArgument(data != null);
            initInst(parent);
            addInst.setTitle(TITLE_CHANGE);
            addInst.params.setAllToNull();

            addInst.setUpComponentsChange(data);
            showInstance();
        } // showDialogChange(SupplierAccountsFrame parent, ReadWriteRow data)

        /**
         * <p>PURPOSE: Set up components if dialog is for changing an existing
         * account of a supplier.</p>
         *
         * @param data ReadWriteRow of data of account being changed
         */
        private void setUpComponentsChange(ReadWriteRow data) {
            Preconditions.checkArgument(data != null);
            // As in setUpComponentsNew, this clears leftovers from the previous use before the row
            // is loaded.
            clear();

            // Must be shown here because setUpComponentsNew hides it, and save() sends the ID only
            // while it is visible.
            idDodavatelBankSpojLabel.setVisible(true);
            idDodavatelBankSpojField.setVisible(true);
            idDodavatelField.setEditable(false);
            idDodavatelBankSpojField.setLongNumber(data.getLong("ID_dodavatel_bank_spoj"));
            idDodavatelField.setLongNumber(data.getLong("ID_dodavatel"));
            accNumField.setText(data.getString("cislo_uctu"));
            bankCodeField.setText(data.getString("BEN_kod_banky"));
            ibanField.setText(data.getString("iban"));
            bicField.setText(data.getString("bic"));
        } // setUpComponentsChange(ReadWriteRow data)

        /*-----------------------------------------------------------------------
                                 OVERRIDDEN METHODS
        -----------------------------------------------------------------------*/
        @Override
        public void save() {
            // Checks run in this order, and each one returns without saving. An account number
            // needs a bank code, and only the bank code field is flashed, with no message. An IBAN
            // or BIC on its own is accepted with both account number and bank code empty.
            if (!accNumField.isEmpty() && bankCodeField.isEmpty()) {
                SwingUtils.changeBackForMoment(bankCodeField);
                return;
            }

            // At least one of account number, IBAN or BIC must be filled, so a bank code alone is
            // rejected here.
            if (accNumField.isEmpty() && ibanField.isEmpty() && bicField.isEmpty()) {
                FioMessage.showErrorDialog(res.getString("s11280"));
                return;
            }

            // The dialog is reused, so this clears values left by a previous save. Parameters not
            // set below, such as ID_dodavatel_bank_spoj in new mode, therefore reach the procedure
            // as null.
            params.setAllToNull();
            // If any field fails to format, nothing is sent and the dialog stays open with the
            // entered values.
            try {
                // The bank_spoj ID field is visible only in change mode: setUpComponentsChange
                // shows it and setUpComponentsNew hides it. That visibility is the only mode
                // switch here. For a new account ID_dodavatel_bank_spoj stays null from
                // setAllToNull; for a change it carries the edited row's ID. Altering either
                // setVisible call changes which ID is sent.
                if (idDodavatelBankSpojField.isVisible()) {
                    idDodavatelBankSpojField.setParam(params, "ID_dodavatel_bank_spoj");
                }
                idDodavatelField.setParam(params, "ID_dodavatel");
                accNumField.setParam(params, "cislo_uctu");
                bankCodeField.setParam(params, "BEN_kod_banky");
                ibanField.setParam(params, "iban");
                bicField.setParam(params, "bic");
            } catch (FormatException ex) {
                log.warn(ex.getMessage(), ex);
                FioMessage.showErrorDialog("Chyba formatu: "+ex.getMessage());
                ex.printStackTrace(); return;
            }

            log.debug("storeProcedure = "+storeProcedure.queryWithParams());
            storeProcedure.execute();

            // Blocks until the dataset is opened, so wasExecutedCorrectly is read only after that.
            storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            log.debug("    wasExecutedCorrectly ? "+storeProcedure.wasExecutedCorrectly());

            // On failure the dialog stays open for correction. On success the parent table is
            // reloaded after the dialog closes.
            if (storeProcedure.wasExecutedCorrectly()) {
                close();
                if (parent != null) {
                    parent.refresh();
                }
            }
        } // save()
    } // class NewDialog
    /*-------------------------------------------------------------------------
                                   STATIC VARIABLES
    -------------------------------------------------------------------------*/
    private static final boolean DEBUG = false;
    private static SupplierAccountsFrame instance = null; // instance of SupplierAccountsFrame to be viewed (singleton)

    /*-------------------------------------------------------------------------
                                INSTANCE VARIABLES
    -------------------------------------------------------------------------*/
    private FioInternalFrame parent;
    private FdbButton addButton = new FdbButton(res.getString("s1236"), null, "com/tordara/pictures/plus.png");
    private static final String TITLE = res.getString("s11276");

    // Parameters and stored procedure for deleting the chosen item.
    private FioParams delParams = new FioParams(new Column[] {
        new FioColumn("seskey"),
        new FioColumn("ID_dodavatel_bank_spoj")
    });
    /**
     * delParams columns match the placeholders of this call, and delAccount fills
     * ID_dodavatel_bank_spoj by name.
     */
    private FioProcedure delProc = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_dodavatel_bank_spoj_del "+
            "@seskey=:seskey"+
            ",@ID_dodavatel_bank_spoj=:ID_dodavatel_bank_spoj",
        delParams
    );
    /*-------------------------------------------------------------------------
                                   CONSTRUCTORS
    -------------------------------------------------------------------------*/
    /**
     * <p>PURPOSE: Constructor taking a parent frame.</p>
     *
     * @param parent parent frame
     */
    public SupplierAccountsFrame(FioInternalFrame parent) {
        super(TITLE, "_supplier_accounts_view");
        this.parent = parent;

        isCloneFrame = false; // nothing to clone here
        isSignPostFrame = false; // should not locate itself into sign post
        isStartupFrame = false; // is viewed in standard way
        isToolbarFrame = false; // there is no toolbar in this frame

        // Any initialization failure is reported and not rethrown, so the constructor still
        // returns and the frame is kept as the singleton.
        try {
            initProcAndParams();
            initComponents();
            initLayout();
            initEventHandlers();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    } // SupplierAccountsFrame()


    /*-------------------------------------------------------------------------
                                   HELPER METHODS
    -------------------------------------------------------------------------*/
    /** <p>PURPOSE: Called from constructor to initialize procedure and its params.</p> */
    private void initProcAndParams() {
        // These names must match the :name placeholders in the view call below. showDialog and the
        // add button use ID_dodavatel by name.
        params.setColumns( 
            new Column[] {
                new FioColumn("seskey"),
                new FioColumn("ID_dodavatel"),
                new FioColumn("ID_dodavatel_bs"),
            }
        );
        params.setAllToNull();

        procedure.setProcedure("fioowner.aron_vyd_dodavatele_bs_view "+
                                   "@seskey=:seskey"+
                                   ",@ID_dodavatel=:ID_dodavatel"+
                                   ",@ID_dodavatel_bs=:ID_dodavatel_bs",
                               params);

        // Add delete and change button columns to the table.
        FioColumn xColumn = new FioColumn("x");
        // The X and Z button columns are bound here, and their place in the setColumns list below
        // makes them the last two table columns.
        new FioButtonRenderer(table, "X") {
            @Override
            public void click(MouseEvent me) {
                // Deletes using the current row of procedure.
                delAccount();
            }
        }.setToColumn(xColumn);

        FioColumn zColumn = new FioColumn("z");
        new FioButtonRenderer(table, "Z") {
            @Override
            public void click(MouseEvent me) {
                // Opens the shared dialog in change mode, loaded from the current row of
                // procedure.
                NewDialog.showDialogChange(SupplierAccountsFrame.this, procedure.cloneRow());
            }
        }.setToColumn(zColumn);

        procedure.setColumns(
            new Column[] {
                new FioColumn("ID_dodavatel_bank_spoj", 5),
                new FioColumn("ID_dodavatel", 5),
                new FioColumn("cislo_uctu", 16, res.getString("s1721")),
                new FioColumn("BEN_kod_banky", 16, res.getString("s2072")),
                new FioColumn("iban", 16, res.getString("s6232")),
                new FioColumn("bic", 16, res.getString("s223")),
                new FioColumn("DAT_verze", 13, fDate, res.getString("s6903")),
                new FioColumn("PEN_stav", 4),
                new FioColumn("USR_kdo", 16, res.getString("s2209")),
                xColumn,
                zColumn
            }
        );
        // An empty array hides no column, so both ID columns stay visible.
        procedure.setHiddenColumns(new Column[0]);
    } // initProcAndParams()

    /** <p>PURPOSE: Initialize all components.</p> */
    private void initComponents() {
    }

    /** <p>PURPOSE: Initialize layout.</p> */
    private void initLayout() {
        bottomPanel.add(addButton,
                        new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                               GridBagConstraints.WEST,
                                               GridBagConstraints.NONE, insets, 0, 0));
    }

    /** <p>PURPOSE: Initialize all event handlers.</p> */
    private void initEventHandlers() {
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Uses the supplier ID last set into params by showDialog, so new accounts go to
                // the supplier currently shown.
                NewDialog.showDialogNew(SupplierAccountsFrame.this, params.getLong("ID_dodavatel"));
            } // actionPerformed(ActionEvent ae)
        }); // addButton.addActionListener
    } // initEventHandlers()

    /*-------------------------------------------------------------------------
                                   STATIC METHODS
    -------------------------------------------------------------------------*/
    /**
     * <p>PURPOSE: Initializes instance when necessary. If an exception occurs
     * while initializing SupplierAccountsFrame, it is not caught here.</p>
     *
     * @param parent (FioInternalFrame)   frame being a parent of linked
     *               dialog(s)
     */
    private static void initInstance(FioInternalFrame parent) {
        // Only the first call builds the frame. Because this frame is a singleton, the NewDialog
        // parent is always this same instance.
        if (instance == null) {
            instance = new SupplierAccountsFrame(parent);
        }
    } // initInstance(FioInternalFrame parent)

    /** <p>PURPOSE: Shows the accounts of the given supplier.</p> */
    public static void showDialog(FioInternalFrame parent, long idDodavatel, String name) {
        initInstance(parent);

        // Below, params are reset before ID_dodavatel is set, so ID_dodavatel_bs is sent as null
        // and a supplier from an earlier call does not linger.
        instance.log.debug("idDodavatel = "+idDodavatel);

        instance.params.setAllToNull();
        instance.params.setLong("ID_dodavatel", idDodavatel);

        // For example, with name "ABC" the title becomes TITLE followed by ": ABC".
        instance.setTitle(TITLE+": "+name);

        AronFrame.addFrame(instance);
        // Runs after params are set, so every call reloads the table for the supplier given here,
        // even when the frame already existed.
        instance.refresh();
    } // showDialog(FioInternalFrame parent, long idDodavatel, String name)

    /** <p>PURPOSE: Deletes given bank account for the supplier.</p> */
    public void delAccount() {
        // Any answer other than YES cancels before delParams is touched.
        if (FioMessage.showQuestionDialog(res.getString("s8709"))
            != FioMessage.YES) { return; }
        
        delParams.setAllToNull();
        // The ID is read from the current row of procedure at the moment of the call.
        delParams.setLong("ID_dodavatel_bank_spoj", procedure.getLong("ID_dodavatel_bank_spoj"));
        
        log.debug("delProc = "+delProc.queryWithParams());
        delProc.execute();

        delProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        log.debug("    wasExecutedCorrectly ? "+delProc.wasExecutedCorrectly());

        // The table is reloaded only after a successful delete.
        if (delProc.wasExecutedCorrectly()) {
            refresh();
        }
    } // delAccount()

    /**
     * <p>PURPOSE: Refreshes table after the window is invoked and after new
     * item has been added into the table in another frame.</p>
     */
    @Override
    public void refresh() {
        log.debug("procedure = "+procedure.queryWithParams());
        // Reloads with the current params, so the filter is whatever showDialog last set.
        table.fillFromDb();
    } // refresh()

} // class SupplierAccountsFrame
