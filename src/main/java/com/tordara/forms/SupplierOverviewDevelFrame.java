/*
 * Shows a supplier list loaded by a stored procedure and filtered by a firm picked in a combo, and
 * lets the user add a supplier through the nested NewDialog. One shared frame is reached through
 * the getInstance overloads, each of which records which invoice frame, if any, opened it. The add
 * button passes those references to the dialog. The dialog fills its own parameters, runs the add
 * procedure, waits for it, refreshes this frame and the recorded invoice frame, and then closes.
 * refresh copies the firm combo's current ID_osoba into the ID_dodavatel parameter before calling
 * the inherited refresh.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.accounting.invoice.InvoicesFrame;
import com.tordara.forms.accounting.invoice.SupplyInvoicesFrame;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SupplierOverviewDevelFrame extends FioInternalFrame {
    /**
     * Created lazily by the first getInstance call and reused by every later call, whichever
     * overload is used.
     */
    private static SupplierOverviewDevelFrame instance = null;
    private static final ErrHandler err =
        new ErrHandler(SupplierOverviewDevelFrame.class);
    /**
     * The current row of this combo's procedure supplies the ID_osoba that refresh binds as the
     * list filter.
     */
    private FdbComboBox firmaCombo = new FdbComboBox();
    private FdbButton addButton =
        new FdbButton(res.getString("s1236"),
                      res.getString("s6257"), "com/tordara/pictures/plus.png");
    /**
     * After any getInstance call, at most one of these two caller references is non-null; the add
     * button hands both to NewDialog so it can refresh that caller after a store.
     */
    private SupplyInvoicesFrame parent;
    private InvoicesFrame invoicesParent;

    /**
     * Private, so the only way to get an instance is through getInstance. Errors during
     * initialisation are reported through err and swallowed, so the frame can still be returned
     * half built.
     */
    private SupplierOverviewDevelFrame() {
        super(res.getString("s6338"), "supplier_overview");
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    private void jbInit() {
        // The single parameter column is bound by name to :ID_dodavatel in the procedure call
        // below; refresh sets its value.
        params.setColumns(new Column[] {
                          new FioColumn("ID_dodavatel")});
        procedure.setProcedure("fioowner.aron_vyd_dodavatele_view_ar " +
                               "@seskey=:seskey,@ID_dodavatel=:ID_dodavatel",
                               params);
        // Only the labelled columns get a width: 16 for most and 4 for PEN_stat. FLAG_platce_dph
        // is built through the Y/N column factory.
        procedure.setColumns(new Column[] {
                             new FioColumn("ID_dodavatel"),
                             new FioColumn("ID_firma"),
                             new FioColumn("nazev", 16, res.getString("s1083")),
                             new FioColumn("ico", 16, res.getString("s2666")),
                             new FioColumn("poznamka", 16, res.getString("s222")),
                             new FioColumn("dic", 16, res.getString("s2164")),
                             new FioColumn("ulice", 16, res.getString("s46")),
                             new FioColumn("mesto", 16, res.getString("s47")),
                             new FioColumn("psc", 16, res.getString("s48")),
                             new FioColumn("PEN_stat", 4, "PEN " + res.getString("s49")),
                             FioColumn.getYNColumn("FLAG_platce_dph", res.getString("s8129"))
        });
        // An empty array is passed, so no column is named as hidden here.
        procedure.setHiddenColumns(new Column[] {});
        //plneni firma comba
        FioProcedure firmaProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_vyd_nase_firmy_view @seskey=:seskey", params);
        // firmaProc is created with the same params object as the list procedure, so both queries
        // read the same parameter set.
        FioColumn firmaComboColumn = new FioColumn("nazev");
        // Picking a name moves firmaProc to the matching row, which makes that row's ID_osoba
        // readable through firmaCombo.getProcedure() in refresh.
        firmaComboColumn.setPickList(firmaProc,
                                     new String[] {"nazev", "ID_osoba"});
        firmaProc.setColumns(new Column[] {
                             new FioColumn("ID_osoba"),
                             firmaComboColumn
        });
        firmaCombo.setProcedure(firmaProc, "nazev");
        firmaCombo.fillFromDb();
        // Appending a row and then moving to the end leaves the cursor on the new row rather than
        // on the first firm loaded from the database.
        firmaProc.addNextRow();
        firmaProc.goToEnd();

        // Top row: the firm combo sits in grid column 0 and the show button in column 1.
        topPanel.add(firmaCombo,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(1, 1, 1, 1), 0, 0));
        topPanel.add(FdbButton.createShowButton(this),
                     new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(1, 1, 1, 1), 0, 0));
        bottomPanel.add(addButton,
                        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                               , GridBagConstraints.WEST,
                     GridBagConstraints.NONE,
                     new Insets(1, 1, 1, 1), 0, 0));
        // The anonymous listener reads parent and invoicesParent when the button is clicked, not
        // when it is built, so a later getInstance call changes which frame the dialog refreshes.
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                NewDialog.showDialog(SupplierOverviewDevelFrame.this,
                        SupplierOverviewDevelFrame.this.parent,
                        SupplierOverviewDevelFrame.this.invoicesParent);
            }
        });
    }

    /**
     * Every overload overwrites both caller references, so the frame keeps only the latest caller.
     * For example, getInstance(invoicesFrame) followed by getInstance() leaves invoicesParent
     * null.
     */
    public static SupplierOverviewDevelFrame getInstance() {
        if (instance == null)
            instance = new SupplierOverviewDevelFrame();
        instance.parent = null;
        instance.invoicesParent = null;
        return instance;
    }

    /**
     * Records a SupplyInvoicesFrame caller and clears the InvoicesFrame one.
     */
    public static SupplierOverviewDevelFrame getInstance(SupplyInvoicesFrame parent) {
        if (instance == null)
            instance = new SupplierOverviewDevelFrame();
        instance.parent = parent;
        instance.invoicesParent = null;
        return instance;
    }

    /**
     * Records an InvoicesFrame caller and clears the SupplyInvoicesFrame one.
     */
    public static SupplierOverviewDevelFrame getInstance(InvoicesFrame parent) {
        if (instance == null)
            instance = new SupplierOverviewDevelFrame();
        instance.invoicesParent = parent;
        instance.parent = null;
        return instance;
    }

    /**
     * The parameter must be set before super.refresh so the query uses the current selection. For
     * example, a selected row with ID_osoba 42 sends ID_dodavatel=42, while 0 or a negative value
     * sends null.
     */
    public void refresh() {
        if (firmaCombo.getProcedure().getLong("ID_osoba") < 1)
            params.setAssignedNull("ID_dodavatel");
        else
            params.setLong("ID_dodavatel",
                           firmaCombo.getProcedure().getLong("ID_osoba"));
        super.refresh();
    }

    /**
     * A singleton dialog that collects the data for a new supplier and stores it with the add
     * procedure.
     */
    private static class NewDialog extends FioDialogFrame {
        /**
         * Built on the first showDialog call only, so the overview frame passed then stays its
         * parent. Later calls update only frame and invoicesFrame.
         */
        private static NewDialog inst = null;
        private SupplierOverviewDevelFrame parent;
        private SupplyInvoicesFrame frame;
        private InvoicesFrame invoicesFrame;
        private FdbComboBox firmaCombo = new FdbComboBox();
        private FdbTextField nazevField = new FdbTextField();
        private FdbTextArea poznamkaArea = new FdbTextArea();
        private FdbTextField icoField = new FdbTextField();
        private FdbLabel dicLabel = new FdbLabel(res.getString("s2164"));
        private FdbTextField dicField = new FdbTextField();
        private FdbLabel uliceLabel = new FdbLabel(res.getString("s46"));
        private FdbTextField uliceField = new FdbTextField();
        private FdbLabel mestoLabel = new FdbLabel(res.getString("s47"));
        private FdbTextField mestoField = new FdbTextField();
        private FdbLabel pscLabel = new FdbLabel(res.getString("s48"));
        private FdbTextField pscField = new FdbTextField();
        private FdbLabel statLabel = new FdbLabel(res.getString("s49"));
        private FdbComboBox statCombo = new FdbComboBox("PEN");
        private FdbToggleButton platcedphToggle = new FdbToggleButton(res.getString("s8129"));

        private NewDialog(SupplierOverviewDevelFrame parent) {
            super(res.getString("s6339"), 200, 300, true);
            this.parent = parent;
            isCloneFrame = false;
            isSignPostFrame = false;
            isStartupFrame = false;
            isToolbarFrame = false;
            // Each column matches one :name in the add call below, and store assigns every one of
            // them before executing.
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
                              FioColumn.getYNColumn("FLAG_platce_dph", res.getString("s8129"))
            });
            storeProcedure.setProcedure("fioowner.aron_vyd_dodavatel_add " +
                                        "@seskey=:seskey,@nazev=:nazev," +
                                        "@poznamka=:poznamka,@ID_firma=:ID_firma" +
                                        ",@ico=:ico,@dic=:dic,@ulice=:ulice,@mesto=:mesto" +
                                        ",@psc=:psc,@PEN_stat=:PEN_stat,@FLAG_platce_dph=:FLAG_platce_dph",
                                        params);
            //plneni firma comba
            FioProcedure firmaProc = FioProcedureManager.get().newFioProcedure(
                "fioowner.aron_vyd_nase_firmy_view @seskey=:seskey", params);
            // This is the same picklist setup as the overview frame, but bound to the dialog's own
            // params, so ID_osoba is read from this combo in store.
            FioColumn firmaComboColumn = new FioColumn("nazev");
            firmaComboColumn.setPickList(firmaProc,
                                         new String[] {"nazev", "ID_osoba"});
            firmaProc.setColumns(new Column[] {
                                 new FioColumn("ID_osoba"),
                                 firmaComboColumn
            });
            firmaCombo.setProcedure(firmaProc, "nazev");
            firmaCombo.fillFromDb();
            // As in the overview frame, the cursor ends on the appended row, not on the first
            // firm.
            firmaProc.addNextRow();
            firmaProc.goToEnd();

            // initLayout runs once, here, before the OK listener is attached.
            initLayout();
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    store();
                }
            });
        }

        /**
         * Builds a two-column form. Labels go in grid column 0 with a 5-pixel left inset, and
         * inputs span columns 1–2 and stretch horizontally. The inherited row counter r is
         * increased after each row and is not reset here, so rows start from its value at
         * construction. The rows are name, ICO, firm, DIC, street, city, postcode, country, VAT
         * toggle and note.
         */
        private void initLayout() {
            Insets ins1 = new Insets(1,1,1,1);
            Insets ins1L5 = new Insets(1,5,1,1);
            pane.add(new FdbLabel(res.getString("s119")), new GridBagConstraints(0, r, 1, 1, 0, 0
                           , GridBagConstraints.WEST, GridBagConstraints.NONE, ins1L5, 0,
                           0));
            pane.add(nazevField, new GridBagConstraints(1, r, 2, 1, 0, 0
                           , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1,
                           0,
                           0));
            r++;
            pane.add(new FdbLabel(res.getString("s1408")), new GridBagConstraints(0, r, 1, 1, 0, 0
                           , GridBagConstraints.WEST, GridBagConstraints.NONE, ins1L5, 0,
                           0));
            pane.add(icoField, new GridBagConstraints(1, r, 2, 1, 0, 0
                           , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1,
                           0,
                           0));
            r++;
            pane.add(new FdbLabel(res.getString("s1388")), new GridBagConstraints(0, r, 1, 1, 0, 0
                           , GridBagConstraints.WEST, GridBagConstraints.NONE, ins1L5, 0,
                           0));
            pane.add(firmaCombo, new GridBagConstraints(1, r, 2, 1, 0, 0
                           , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1,
                           0,
                           0));
            r++;

            pane.add(dicLabel, new GridBagConstraints(0, r, 1, 1, 0, 0
                            , GridBagConstraints.WEST, GridBagConstraints.NONE, ins1L5, 0,
                            0));
            pane.add(dicField, new GridBagConstraints(1, r, 2, 1, 0, 0
                            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0,
                            0));

            r++;

            pane.add(uliceLabel, new GridBagConstraints(0, r, 1, 1, 0, 0
                            , GridBagConstraints.WEST, GridBagConstraints.NONE, ins1L5, 0,
                            0));
            pane.add(uliceField, new GridBagConstraints(1, r, 2, 1, 0, 0
                            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0,
                            0));

            r++;

            pane.add(mestoLabel, new GridBagConstraints(0, r, 1, 1, 0, 0
                            , GridBagConstraints.WEST, GridBagConstraints.NONE, ins1L5, 0,
                            0));
            pane.add(mestoField, new GridBagConstraints(1, r, 2, 1, 0, 0
                            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0,
                            0));

            r++;

            pane.add(pscLabel, new GridBagConstraints(0, r, 1, 1, 0, 0
                            , GridBagConstraints.WEST, GridBagConstraints.NONE, ins1L5, 0,
                            0));
            pane.add(pscField, new GridBagConstraints(1, r, 2, 1, 0, 0
                            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0,
                            0));

            r++;

            pane.add(statLabel, new GridBagConstraints(0, r, 1, 1, 0, 0
                            , GridBagConstraints.WEST, GridBagConstraints.NONE, ins1L5, 0,
                            0));
            pane.add(statCombo, new GridBagConstraints(1, r, 2, 1, 0, 0
                            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, ins1, 0,
                            0));

            r++;

            // The toggle carries its own text, so this row has no label in column 0 and takes only
            // column 1.
            pane.add(platcedphToggle, new GridBagConstraints(1, r, 1, 1, 0, 0
                            , GridBagConstraints.WEST, GridBagConstraints.NONE, ins1, 0,
                            0));

            r++;
            pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, r, 1, 1, 0, 0
                           , GridBagConstraints.WEST, GridBagConstraints.NONE, ins1L5, 0,
                           0));

            pane.add(poznamkaArea,
                     new GridBagConstraints(1, r, 2, 1, 0, 0
                                            , GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            ins1, 0, 0));
        }

        /**
         * Each opening moves the firm picklist back to its last row, the one appended in the
         * constructor. The text fields are not cleared here, so they keep whatever they held when
         * the dialog was last used.
         */
        public static void showDialog(SupplierOverviewDevelFrame parent, SupplyInvoicesFrame frame, InvoicesFrame invoicesFrame) {
            if (inst == null)
                inst = new NewDialog(parent);
            inst.firmaCombo.getProcedure().goToEnd();
            inst.frame = frame;
            inst.invoicesFrame = invoicesFrame;
            inst.setVisible(true);
            AronFrame.addFrame(inst);
        }

        /**
         * Order matters: all parameters are filled first, then the procedure runs, and the wait
         * for DATASET_OPENED comes before the refreshes so they run after the add procedure has
         * returned. A FormatException from any setParam stops the method before execute, reports
         * the bad-format message and leaves the dialog open.
         */
        private void store() {
            try {
                nazevField.setParam(params, "nazev");
                poznamkaArea.setParam(params, "poznamka");
                icoField.setParam(params, "ico");
                dicField.setParam(params, "dic");
                uliceField.setParam(params, "ulice");
                mestoField.setParam(params, "mesto");
                pscField.setParam(params, "psc");
                statCombo.setPenParam(params, "PEN_stat");
                platcedphToggle.setParam(params, "FLAG_platce_dph");
                // An ID_osoba below 1 on the firm combo's current row is sent as a null ID_firma.
                // Any other value is sent as the firm id.
                if (firmaCombo.getProcedure().getLong("ID_osoba") < 1)
                    params.setAssignedNull("ID_firma");
                else
                    params.setLong("ID_firma",
                                   firmaCombo.getProcedure().getLong("ID_osoba"));
                // Logs the call text built from the current parameters through the parent frame's
                // logger, before execution.
                parent.log.debug("storeProcedure = " +
                                 storeProcedure.queryWithParams());
                storeProcedure.execute();
                storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                // The overview list is refreshed first. Because getInstance always clears one
                // caller reference, at most one of the two caller branches below normally runs.
                parent.refresh();
                if (frame != null)
                    frame.refreshCombo();
                if (invoicesFrame != null) {
                    invoicesFrame.refreshDodavatelCombo();
                    invoicesFrame.refreshChild();
                }
                // Closing is reached only after a successful store; the FormatException path skips
                // it.
                this.close();
            } catch (FormatException fe) {
                err.message(ErrHandler.MES_BAD_FORMAT, fe);
            }
        }
    }
}
