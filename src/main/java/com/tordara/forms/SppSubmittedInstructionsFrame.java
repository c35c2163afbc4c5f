/*
 * Lists submitted SPP instructions filtered by instruction id and a date range, and lets the user
 * change one instruction through a nested dialog. refresh() copies the filter fields into params
 * and only then hands over to the inherited refresh, which runs fioowner.aron_spp_pokyny_prehled.
 * Each result row has a "Z" button. For rows whose PEN_podstav is 0, the button passes the row to
 * ChangeDialog.getInstance. The dialog resets itself, fills its fields from that row and, on OK,
 * validates the input in store(). store() then runs fioowner.aron_spp_pokyn_zmen_stav, waits for
 * it, closes and calls the parent's refresh() so the list shows the change. The frame and the
 * dialog are each lazily created singletons that are reused on every later request.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.swing.renderer.FioImageRenderer;
import com.tordara.swing.renderer.FioRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.LoggerUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Prehled podanych SPP pokynu
 */
public class SppSubmittedInstructionsFrame extends FioInternalFrame {

    private static final boolean DEBUG = false;
    /**
     * DEBUG is a compile-time constant passed once when the class loads, and debugLogger is shared
     * by the frame and ChangeDialog's store().
     */
    private static Logger debugLogger= LoggerUtils.getAnonymousDebugLogger(DEBUG);

    /**
     * singleton instance
     */
    private static SppSubmittedInstructionsFrame instance = null;

    /**
     * Instruction id filter; refresh() treats empty or 0 as "no id filter".
     */
    private FdbNumberField idField     = new FdbNumberField(2, true);
    private FdbDateField   fromDateField = new FdbDateField();
    private FdbDateField   toDateField = new FdbDateField();
    private FdbButton      showButton  = FdbButton.createShowButton(this);

    /**
     * Substate PEN codes. PPS_USPOKOJEN and PPS_ODMITNUT_TRH are the two values ChangeDialog's
     * combo is built with.
     */
    private final static int PPS_NOVY = 0;
    private final static int PPS_USPOKOJEN = 103;
    private final static int PPS_ODMITNUT_TRH = 104;

    /**
     * Instruction type for which store() makes instruction number 2 mandatory.
     */
    private final static int TYP_POKYNU_REPO_SE_SPP = 752;

    // --- INSTANCE
    public static SppSubmittedInstructionsFrame getInstance() {
        if (instance == null) {
            instance = new SppSubmittedInstructionsFrame();
        }
        return instance;
    }

    private SppSubmittedInstructionsFrame() {
        // Title comes from resource key s8670; an exception in jbInit is reported through err
        // rather than thrown, so the frame can exist half built.
        super(res.getString("s8670"), "spp_submitted_instructions_tab");
        try {
            jbInit();
        }
        catch(Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    private void jbInit() {

        // The named placeholders ID_pokyn, DAT_od and DAT_do must match the column names declared
        // on params just below, because refresh() sets values by those names.
        procedure.setProcedure("fioowner.aron_spp_pokyny_prehled @seskey=:seskey"
                +                                                    ",@ID_pokyn=:ID_pokyn"
                +                                                    ",@DAT_od=:DAT_od"
                +                                                    ",@DAT_do=:DAT_do",
                params);
        params.setColumns(new Column[]{new FioColumn("ID_pokyn", 5),
                                       new FioColumn("DAT_od", 13),
                                       new FioColumn("DAT_do", 13)});

        // Tlacitko Z otevre dialog pro zmenu stavu pokynu
        FioColumn zColumn = new FioColumn("z");
        // Acts on the procedure's current row when the button is clicked.
        FioButtonRenderer zFbr = new FioButtonRenderer(table, "Z") {
                public void click(MouseEvent me) {
                    // Only instructions whose PEN_podstav is 0 (the value of PPS_NOVY) may be
                    // changed; any other substate shows error s8680 and opens nothing.
                    if (procedure.getInt("PEN_podstav") != 0) {
                        FioMessage.showErrorDialog(res.getString("s8680"));
                        return;
                    }
                    // cloneRow hands the dialog the row's data; the dialog keeps this frame as
                    // parent so it can refresh it after storing.
                    AronFrame.addFrame(ChangeDialog.getInstance(SppSubmittedInstructionsFrame.this,
                                                                procedure.cloneRow()));
                }
            };
        zColumn.setItemPainter(zFbr);

        Column smerColumn = new FioColumn("smer", 4, res.getString("s1085"));
        smerColumn.setItemPainter(FioRenderer.get("SMER"));

        // Array order is the display column order, with the Z button column last.
        procedure.setColumns(new Column[]{smerColumn,
                                          new FioColumn("typ_pokynu", 16, res.getString("s1645")),
                                          new FioColumn("podstav_pokynu", 16, res.getString("s3118")),
                                          new FioColumn("DAT_obchod", 13, res.getString("s214")),
                                          new FioColumn("DAT_vyporadani", 13, res.getString("s218")),
                                          new FioColumn("DAT_splatnost", 13, res.getString("s1134")),
                                          FioColumn.getCeninaColumn(table, "ticker"),
                                          FioColumn.getOsobaColumn(table, "ID_osoba", "protistrana", res.getString("s2272")),
                                          FioColumn.getPokynColumn(table),
                                          FioColumn.getPodStavColumn(table, "PEN_podstav"),
                                          new FioColumn("bic", 16, res.getString("s2145")),
                                          new FioColumn("isin", 16, res.getString("s378")),
                                          new FioColumn("PCS_pocet", 7, fdf0, res.getString("s1634")),
                                          new FioColumn("AMO_nominal", 7,  fdf, res.getString("s4093")),
                                          new FioColumn("AMO_cena", 7, fdf, res.getString("s202")),
                                          new FioColumn("AMO_vynos", 7, fdf, res.getString("s3677")),
                                          new FioColumn("AMO_objem", 7, fdf, res.getString("s526")),
                                          new FioColumn("AMO_objem_zpetny", 7, fdf, res.getString("s8673")),
                                          new FioColumn("AMO_urokova_mira", 7, fdf, res.getString("s8674")),
                                          new FioColumn("DAT_zpetne_vyporadano", 13, res.getString("s8675")),
                                          new FioColumn("cislo_instrukce_1", 4, res.getString("s8676") + " 1"),
                                          new FioColumn("cislo_instrukce_2", 4, res.getString("s8676") + " 2"),
                                          new FioColumn("poznamka", 16, res.getString("s222")),
                                          zColumn});
        // PEN_typ_pokynu is fetched but not shown; ChangeDialog.setData reads it from the row to
        // decide in store() whether instruction 2 is required.
        procedure.setHiddenColumns(new Column[]{new FioColumn("PEN_typ_pokynu", 4)});

        // - - - - - Layout definition - - - - -

        topPanel.add(new FdbLabel(res.getString("s145")),
                     new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        // ipadx 80 widens the id field beyond its preferred size.
        topPanel.add(idField,
                     new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));
        topPanel.add(new FdbLabel(res.getString("s126")),
                     new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(fromDateField,
                     new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s2631")),
                     new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(toDateField,
                     new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        // gridx 9 with weightx 1 makes this cell absorb the spare width, and EAST anchors the
        // button at the right edge.
        topPanel.add(showButton,
                     new GridBagConstraints(9, 1, 1, 1, 1, 0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
    }

    /**
     * Vytahne data z databaze
     */
    public void refresh() {
        // Example: leaving the field blank or typing 0 both send ID_pokyn as NULL, so the
        // procedure is called without an id filter; typing 42 sends 42.
        if (idField.isEmpty() || idField.getNumber() == 0) {
            params.setAssignedNull("ID_pokyn");
        }
        else {
            params.setLong("ID_pokyn", idField.getLongNumber());
        }

        try {
            // If either date fails to parse, the error is reported and the query is not run, so
            // params may keep the new ID_pokyn but no query uses it.
            params.setDate("DAT_od", fromDateField.getDate());
            params.setDate("DAT_do", toDateField.getDate());
        }
        catch (FormatException e) {
            err.message(ErrHandler.MES_BAD_DATE, e);
            return;
        }
        // Runs the inherited refresh only after all three parameters are set.
        super.refresh();
    }

    /**
     * Zmena stavu pokynu
     */
    private static class ChangeDialog extends FioDialogFrame {

        /**
         * One dialog object is reused for every instruction; getInstance resets it each time.
         */
        private static ChangeDialog changeInstance = null;

        /**
         * Rodic, ktery bude ovladat zmenu dat. Je volan pri ulozeni pokynu
         */
        private SppSubmittedInstructionsFrame parent = null;

        /**
         * Komponenty
         */
        private FdbNumberField idField = new FdbNumberField(2, true);
        /**
         * Instruction number fields; store() reads them as ints and treats blank text as missing.
         */
        private FdbNumberField instr1NumField    = new FdbNumberField(1, true);
        private FdbNumberField instr2NumField    = new FdbNumberField(1, true);
        /**
         * The combo is built from the 'PPS' group restricted to PPS_USPOKOJEN and
         * PPS_ODMITNUT_TRH, so only those two target substates can be chosen.
         */
        private FdbComboBox    podstavCombo      = new FdbComboBox("'PPS', " + PPS_USPOKOJEN + ", " + PPS_ODMITNUT_TRH);
        /**
         * Shows the icon of the selected substate; it starts blank and is updated by the combo
         * listener.
         */
        private FdbLabel       podstavIcon       = new FdbLabel();
        private FdbTextArea    poznamkaArea      = new FdbTextArea();

        public ChangeDialog() {
            // Base title s8672 - s8487; setData later appends the instruction id. The dialog size
            // is 450 by 300.
            super(res.getString("s8672") + " - " + res.getString("s8487"), 450, 300, true);

            isToolbarFrame   = false;
            isStartupFrame   = false;

            // Besides the five columns bound by storeProcedure, params carries PEN_typ_pokynu,
            // which store() reads to validate instruction 2.
            params.setColumns(new Column[] {new FioColumn("ID_pokyn", 5),
                                            new FioColumn("PEN_podstav", 4),
                                            new FioColumn("cislo_instrukce_1", 4),
                                            new FioColumn("cislo_instrukce_2", 4),
                                            new FioColumn("poznamka", 16),
                                            new FioColumn("prefix", 16),
                                            new FioColumn("PEN_typ_pokynu", 4)
                              });
            storeProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_spp_pokyn_zmen_stav @seskey=:seskey"
                                                                                                        + ",@ID_pokyn=:ID_pokyn"
                                                                                                        + ",@PEN_podstav=:PEN_podstav"
                                                                                                        + ",@cislo_instrukce_1=:cislo_instrukce_1"
                                                                                                        + ",@cislo_instrukce_2=:cislo_instrukce_2"
                                                                                                        + ",@poznamka=:poznamka", params);
            // The id is display only; the id actually stored is the one setData puts into params.
            idField.setEditable(false);
            podstavIcon.setIcon("com/tordara/pictures/blank.gif");
            poznamkaArea.setBorder(BorderFactory.createEmptyBorder());

            // row counts grid rows top to bottom. The note area spans 4 columns and 2 rows with
            // weights 1,1, so it takes up any extra space when the dialog is resized.
            int row = 0;
            pane.add(new FdbLabel(res.getString("s145")),
                     new GridBagConstraints(0, row,   1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(idField,
                     new GridBagConstraints(1, row,   2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));
            row++;
            pane.add(new FdbLabel(res.getString("s191")),
                     new GridBagConstraints(0, row,   1, 1, 0 ,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(podstavIcon,
                     new GridBagConstraints(1, row,   1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(podstavCombo,
                     new GridBagConstraints(2, row,   1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            row++;
            pane.add(new FdbLabel(res.getString("s8676") + " 1"),
                     new GridBagConstraints(0, row,   1, 1, 0 ,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(instr1NumField,
                     new GridBagConstraints(1, row,   2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));
            row++;
            pane.add(new FdbLabel(res.getString("s8676") + " 2"),
                     new GridBagConstraints(0, row,   1, 1, 0 ,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(instr2NumField,
                     new GridBagConstraints(1, row,   2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 80, 0));
            row++;
            pane.add(new FdbLabel(res.getString("s1299")),
                     new GridBagConstraints(0, row,   1, 1, 0 ,0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            row++;
            pane.add(new FdbScrollPane(poznamkaArea),
                     new GridBagConstraints(0, row,   4, 2, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
            row++;


            // --- LISTENERS
            podstavCombo.addItemListener(new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        // Reacts to SELECTED only, so the DESELECTED event that accompanies each
                        // change does not trigger a second update.
                        if (e.getStateChange() == ItemEvent.SELECTED) {
                            // Teprve po vsech eventech se updatuje picture
                            SwingUtilities.invokeLater(new FRunnable(ChangeDialog.class, "Cekani na doplynuti eventu") {
                                    public void run() {
                                        podstavIcon.setIcon(getPodstavImageIcon(podstavCombo.getProcedure().getInt("PEN_pen")));
                                    }
                                });
                        }

                    }
                });
            // OK only triggers store(); the dialog closes from there, and only when validation
            // passes and the procedure has run.
            okButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        store();
                    }
                });
        }

        /**
         * Getter
         * @param podstavPen penove cislo podstavu
         */
        private ImageIcon getPodstavImageIcon(int podstavPen) {

            // Ziskam obrazek podstaven pro dany PEN
            FioButtonRenderer podstavRenderer = (FioButtonRenderer) FioRenderer.get("PODSTAV");
            // Uses the image renderer behind the shared "PODSTAV" renderer, so the dialog shows
            // the same icons as the substate column in tables.
            FioImageRenderer  podstavImageRendrer = podstavRenderer.getImageRenderer();

            // Images are keyed by the PEN as a decimal string; for example, 103 looks up "103".
            return podstavImageRendrer.getImage(String.valueOf(podstavPen));
        }

        /**
         * Naplni dialog udaji
         */
        private void setData(ReadRow data) {
            // The title shows which instruction is being edited.
            setTitle(res.getString("s8672") + " - " + res.getString("s8487") + " : " + data.getLong("ID_pokyn"));
            idField.setNumber(data.getLong("ID_pokyn"));
            // getInstance nulls all params before calling this, so ID_pokyn and PEN_typ_pokynu
            // must be copied in here for store() to use.
            params.setLong("ID_pokyn", data.getLong("ID_pokyn"));
            params.setInt("PEN_typ_pokynu", data.getInt("PEN_typ_pokynu"));
            // A NULL instruction number is shown as empty text, so store() treats it as missing
            // instead of as 0.
            if (data.isAssignedNull("cislo_instrukce_1")) {
                instr1NumField.setText("");
            }
            else {
                instr1NumField.setNumber(data.getInt("cislo_instrukce_1"));
            }
            if (data.isAssignedNull("cislo_instrukce_2")) {
                instr2NumField.setText("");
            }
            else {
                instr2NumField.setNumber(data.getInt("cislo_instrukce_2"));
            }

            // The note is copied only when the row has a poznamka column; otherwise the area keeps
            // whatever the preceding clear() left.
            if (data.hasColumn("poznamka") != null) {
                poznamkaArea.setText(data.getString("poznamka"));
            }
        }

        protected void store() {
            // The selected substate is written to params before validation, so it stays in params
            // even when store() returns early.
            params.setInt("PEN_podstav", podstavCombo.getSelectedPen());
            debugLogger.fine("pen = " + podstavCombo.getSelectedPen());

            // Instruction 1 is always required; blank or whitespace-only text shows an error and
            // stores nothing.
            if (instr1NumField.getText().trim().length() == 0) {
                FioMessage.showErrorDialog(res.getString("s8212") + " " + res.getString("s8676") + " " + 1);
                err.info("Neni zadano číslo instrukce 1");
                return;
            }
            else {
                params.setInt("cislo_instrukce_1", instr1NumField.getIntNumber());
            }

            // Example: PEN_typ_pokynu 752 with an empty field shows an error and returns; any
            // other type stores NULL for instruction 2.
            if (instr2NumField.getText().trim().length() == 0) {
                err.info("Neni zadano číslo instrukce 2");
                if (params.getInt("PEN_typ_pokynu") == TYP_POKYNU_REPO_SE_SPP) {
                    FioMessage.showErrorDialog(res.getString("s8212") + " " + res.getString("s8676") + " " + 2);
                    return;
                }
                else {
                    params.setAssignedNull("cislo_instrukce_2");
                }
            }
            else {
                params.setInt("cislo_instrukce_2", instr2NumField.getIntNumber());
            }

            String poznamka = poznamkaArea.getText();

            // Notes up to 255 characters are accepted; 256 or more are rejected with message
            // s8678.
            if (poznamka.length() > 255) {
                    FioMessage.showErrorDialog(res.getString("s8678"));
                err.info("poznamka ma vice nez 255 znaku");
                return;
            }
            else {
              params.setString("poznamka", poznamka);
            }

            debugLogger.fine("store!  params=" + params);
            err.info("params=" + params);
            // Blocks until the procedure's dataset is open, so the close and the parent refresh
            // happen only after the change has been executed.
            storeProcedure.execute();
            storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

            close();
            // Reloads the parent's list with its current filters so the edited row shows its new
            // state.
            parent.refresh();
        }


        /**
         * The order matters: set the parent, null all params, clear the fields, then fill from the
         * row and show. Filling before clearing would lose the row's values; skipping the reset
         * could leave values from the previous instruction.
         */
        public static ChangeDialog getInstance(SppSubmittedInstructionsFrame parent, ReadWriteRow data) {
            if (changeInstance == null) {
                changeInstance = new ChangeDialog();
            }
            changeInstance.parent = parent;
            changeInstance.params.setAllToNull();
            changeInstance.clear();
            changeInstance.setData(data);
            changeInstance.setVisible(true);
            return changeInstance;
        }
    }

}
