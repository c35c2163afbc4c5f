/*
 * Lists inside information records returned by dbo.gui_zvi_show_vnitrni_informace in a singleton
 * internal frame, and lets the user add or edit them in a nested dialog. The New button opens the
 * dialog empty. The Z button in each row opens it with a cloned copy of that row, so edits never
 * touch the grid directly. The dialog copies its fields into its own params, calls
 * dbo.gui_zvi_add_vnitrni_informace, and then refreshes the list frame. The list is reloaded each
 * time the frame becomes visible.
 */
package com.tordara.forms.easysys.insider;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Přehled vnitřních informací.
 */
public class InsideInfoFrame extends EasySInternalFrame {

    /** Singleton. */
    private static InsideInfoFrame instance = null;

    //~ Konstruktors -----------------------------------------------------------------------------------------------------

    /** Přehled vnitřních informací. */
    private InsideInfoFrame() {
        super(res.getString("s7125"), "easysys_inside_info");

        try {
            jbInit();
        } catch (Exception ex) {
            // An init failure is only reported; getInstance still stores and returns the frame.
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------

    /**
     * Inicializace komponent přehledu INSIDE INFO.
     */
    private void jbInit() {
        // The list procedure takes no parameters, so the params row has no columns.
        params.setColumns(new Column[] {});
        procedure.setProcedure("dbo.gui_zvi_show_vnitrni_informace", params);

        // definice Z, které otevře formulář ke zpracování informace
        FioColumn zColumn = new FioColumn("z");
        // The renderer draws a Z button in the column passed to setToColumn. Its click hands the
        // dialog a clone of the procedure's current row, so the grid row stays unchanged while it
        // is edited.
        new FioButtonRenderer(table, "Z") {
            public void click(MouseEvent me) {

                // otevři klon dané vnitřní informace
                ParamsDialog.showDialog(InsideInfoFrame.this, InsideInfoFrame.this.procedure.cloneRow());
            }
        }.setToColumn(zColumn);

        // These columns are the ones shown in the grid, with the Z button column added last.
        procedure.setColumns(new Column[] {
                                 new FioColumn("IDEICP", 16), new FioColumn("DAT_ziskani_inf", 13, fDate, res.getString("s7129")),
                                 new FioColumn("DAT_zahajeni_obdobi", 13, fDate, res.getString("s7127")),
                                 new FioColumn("DAT_ukonceni_obdobi", 13, fDate, res.getString("s7128")),
                                 new FioColumn("kategorie_informace", 16, res.getString("s1420")),
                                 new FioColumn("ID_informace", 5),
                                 FioColumn.getMessageColumn(table, "poznamka", res.getString("s222")), zColumn
                             });
        // PEN_kategorie is not displayed but stays in the row data, which matters because
        // ParamsDialog.setData reads it from the cloned row to preselect the category.
        procedure.setHiddenColumns(new Column[] { new FioColumn("PEN_kategorie") });

        // tlačítko NOVĚ - formulář vyplnění vnitřní informace
        FdbButton addButton = new FdbButton(res.getString("s1264"), null, "com/tordara/pictures/new.png");
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Passing null tells the dialog to start a new record instead of editing one.
                ParamsDialog.showDialog(InsideInfoFrame.this, null);
            }
        });

        bottomPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE, insets, 0, 0));
    }

    /**
     * @return Singleton přehledu vnitřních informací.
     */
    public static InsideInfoFrame getInstance() {
        // The frame is created on first use and then reused for every later call.
        if (instance == null) {
            instance = new InsideInfoFrame();
        }

        return instance;
    }

    /**
     * @param visible předpokládá se viditelnost
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Each time the frame is shown it reloads the list, so rows saved while it was hidden
        // appear.
        if(visible)
          refresh();
    }

    //~--- Inner Classes ------------------------------------------------------------------------------------------------

    /**
     * Dialog přidání nebo editace inside informace.
     */
    private static class ParamsDialog extends EasySDialogFrame {

        /** Instance dialogu. */
        private static ParamsDialog inst = null;

        /** Předek, jehož data se po uložení obnoví. */
        private InsideInfoFrame parent;

        //~ Instance fields --------------------------------------------------------------------------------------------------

        /** Pole s IDEICP. */
        private FdbTextField ideField = new FdbTextField();

        /** Datum získání info. */
        private FdbDateField ziskField = new FdbDateField(true);

        /** Datum zahájení období. */
        private FdbDateField startField = new FdbDateField(true);

        /** Datum ukončení období. */
        private FdbDateField stopField = new FdbDateField(true);

        /** Kategorie informace. */
        private EasysysComboBox penCombo = new EasysysComboBox("KAT");

        /** Poznámka k insideu. */
        private FdbTextArea poznamkaField = new FdbTextArea();

        //~ Konstruktors -----------------------------------------------------------------------------------------------------

        /**
         * Dialog
         * @param parent přehled, který se po uložení obnoví
         */
        private ParamsDialog(InsideInfoFrame parent) {
            super(res.getString("s7126"), 500, 300, true);
            // Because inst is created only once, the parent given to the first showDialog call is
            // the one refreshed after every later save.
            this.parent         = parent;
            this.isStartupFrame = false;

            // New and edited records both go through the same add procedure. What tells them apart
            // is ID_informace, which stays null for a new record and carries the row's id for an
            // edit.
            params.setColumns(new Column[] {
                                  new FioColumn("IDEICP"), new FioColumn("ID_informace"), new FioColumn("PEN_kategorie"),
                                  new FioColumn("DAT_ziskani_inf"), new FioColumn("DAT_zahajeni_obdobi"),
                                  new FioColumn("DAT_ukonceni_obdobi"), new FioColumn("poznamka")
                              });
            storeProcedure.setProcedure("dbo.gui_zvi_add_vnitrni_informace @IDEICP=:IDEICP,@PEN_kategorie=:PEN_kategorie,@DAT_ziskani_inf=:DAT_ziskani_inf,@DAT_zahajeni_obdobi=:DAT_zahajeni_obdobi,@DAT_ukonceni_obdobi=:DAT_ukonceni_obdobi,@ID_informace=:ID_informace,@poznamka=:poznamka",
                                        params);

            // nastavení layoutu
            Insets insetsUp = new Insets(10, 3, 3, 3);

            // Sets the note area to 255 columns before it is wrapped in a scroll pane.
            poznamkaField.setColumns(255);
            // The form runs top to bottom through six rows: IDEICP, period start, period end,
            // acquisition date, category, and note. Only the row 0 label and field use the larger
            // top inset.
            pane.add(new FdbLabel("IDEICP"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                                                                    GridBagConstraints.NONE, insetsUp, 0, 0));
            pane.add(ideField, new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST,
                                                      GridBagConstraints.HORIZONTAL, insetsUp, 50, 0));
            pane.add(new FdbLabel(res.getString("s7127")), new GridBagConstraints(0, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(startField, new GridBagConstraints(1, 1, 2, 1, 0, 0, GridBagConstraints.WEST,
                                                        GridBagConstraints.HORIZONTAL, insets, 50, 0));
            pane.add(new FdbLabel(res.getString("s7128")), new GridBagConstraints(0, 2, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(stopField, new GridBagConstraints(1, 2, 2, 1, 0, 0, GridBagConstraints.WEST,
                                                       GridBagConstraints.HORIZONTAL, insets, 50, 0));
            pane.add(new FdbLabel(res.getString("s7129")), new GridBagConstraints(0, 3, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(ziskField, new GridBagConstraints(1, 3, 2, 1, 0, 0, GridBagConstraints.WEST,
                                                       GridBagConstraints.HORIZONTAL, insets, 50, 0));
            pane.add(new FdbLabel(res.getString("s121")), new GridBagConstraints(0, 4, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(penCombo, new GridBagConstraints(1, 4, 2, 1, 0, 0, GridBagConstraints.WEST,
                                                      GridBagConstraints.NONE, insets, 50, 0));
            pane.add(new FdbLabel(res.getString("s1299")), new GridBagConstraints(0, 5, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            // The note's scroll pane is the only component with weight, so it absorbs any extra
            // space, and it gets 80 pixels of extra height.
            pane.add(new FdbScrollPane(poznamkaField), new GridBagConstraints(1, 5, 2, 1, .1, .1,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 80));
        }

        //~ Methods ----------------------------------------------------------------------------------------------------------

        /**
         * Nastavení dat do instance dialogu a jeho zobrazení.
         *
         * @param parent inside okno předek
         * @param data kopie řádku s inside daty
         */
        public static void showDialog(InsideInfoFrame parent, ReadWriteRow data) {
            // Like the list frame, the dialog is a lazily created singleton, so setData must
            // overwrite everything left over from the last use.
            if (inst == null)
                inst = new ParamsDialog(parent);

            // Data is loaded before the dialog is registered, so it opens already filled in.
            inst.setData(data);
            AronFrame.addFrame(inst);
        }

        /**
         * @param data data, která se nastaví na formulář ke zpracování
         */
        private void setData(ReadWriteRow data) {
            // Clearing params first ensures that a new record sends a null ID_informace rather
            // than the id of the last record edited. The category combo is not reset here, so for
            // a new record it keeps its previous selection.
            params.setAllToNull();
            // For a new record params are reset and the input fields are cleared; the dates show today,
            // as on the first open.
            if (data == null) {
                ideField.setText("");
                poznamkaField.setText("");
                startField.setDate(new java.util.Date());
                ziskField.setDate(new java.util.Date());
                stopField.setDate(new java.util.Date());
                return;
            }

            // Only the id goes straight into params. The other values go into the input fields,
            // and save reads them back from there.
            params.setLong("ID_informace", data.getLong("ID_informace"));
            ideField.setText(data.getString("IDEICP"));
            // Selects the combo row whose PEN_pen matches the stored category code.
            penCombo.setValue("PEN_pen", data.getInt("PEN_kategorie"));
            poznamkaField.setText(data.getString("poznamka"));
            // A null date in the row leaves the field empty instead of calling getDate on a null
            // column; the same applies to the next two dates.
            if (data.isNull("DAT_zahajeni_obdobi"))
                startField.setDate(null);
            else
                startField.setDate(data.getDate("DAT_zahajeni_obdobi"));
            if (data.isNull("DAT_ziskani_inf"))
                ziskField.setDate(null);
            else
                ziskField.setDate(data.getDate("DAT_ziskani_inf"));
            if (data.isNull("DAT_ukonceni_obdobi"))
                stopField.setDate(null);
            else
                stopField.setDate(data.getDate("DAT_ukonceni_obdobi"));
        }

        /**
         * Uloží data.
         */
        public void save() {
            // A date field or the note may throw FormatException here. In that case the error is
            // reported and nothing is stored, and the dialog stays open for correction.
            try {
                startField.setParam(params, "DAT_zahajeni_obdobi");
                stopField.setParam(params, "DAT_ukonceni_obdobi");
                ziskField.setParam(params, "DAT_ziskani_inf");
                poznamkaField.setParam(params, "poznamka");
            } catch (FormatException e) {
                err.message(ErrHandler.MES_BAD_DATE, e);
                return;
            }

            // The category comes from the combo's current row, and IDEICP comes from the raw text
            // of its field.
            params.setInt("PEN_kategorie", penCombo.getProcedure().getInt("PEN_pen"));
            params.setString("IDEICP", ideField.getText());
            storeProcedure.execute(true);
            // Refreshing the parent after the call makes the list show the saved record before the
            // dialog closes.
            parent.refresh();
            close();
        }
    }
}
