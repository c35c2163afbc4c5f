/*
 * Lists persons for GDPR anonymisation, filtered by state, relationship type, country and a
 * deadline date range, and offers five action buttons on each row. The main frame is a lazily
 * built singleton, and refresh copies the filter widgets into the shared params row before handing
 * over to the inherited refresh. Two buttons open a confirmation dialog that stores the person's
 * ID_osoba in its own params and runs one stored procedure on save, then refreshes this frame. Two
 * others open singleton detail frames that are given ID_osoba and reload when shown, and the fifth
 * queries the anonymisation type and shows its description.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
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
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;

/**
 * Anonymizace osob v GDPR
 */
public class GdprAnonymisationFrame extends FioInternalFrame {

    /**
     * Holds the single frame created by getInstance.
     */
    private static GdprAnonymisationFrame instance = null;
    private FdbComboBox stavCombo = new FdbComboBox("SAO"); // Stavy osoby
    private FdbComboBox typCombo = new FdbComboBox("TVO"); //Typy vztahu k osobe
    private FdbComboBox countryCombo = new FdbComboBox("'ZEM', 1, 2"); //Zeme
    /**
     * The two date fields are copied into DAT_lhuta_od and DAT_lhuta_do on every refresh, and an
     * unparsable value stops that refresh.
     */
    private FdbDateField fromDateField = new FdbDateField(); //Od
    private FdbDateField toDateField = new FdbDateField(); //Do
    /**
     * Kontruktor
     */
    private GdprAnonymisationFrame() {
        super(res.getString("s12312"), "gdpr_anonymisation_persons"); //Anonymizace osob v GDPR
        // Parametry
        params.setColumns(new Column[]{
                    new FioColumn("PEN_stav"),
                    new FioColumn("PEN_typ_vztahu"),
                    new FioColumn("PEN_zeme"),
                    new FioColumn("DAT_lhuta_od"),
                    new FioColumn("DAT_lhuta_do"),
                    new FioColumn("ID_osoba")
                });
        // The params row serves two procedures: the five filter columns are bound here, while
        // ID_osoba is used only by typProc below and is set just before typProc runs.
        procedure.setProcedure("fioowner.aron_view_mm_osoba_anonym @seskey=:seskey,@PEN_stav=:PEN_stav,@PEN_typ_vztahu=:PEN_typ_vztahu," + //
                "@PEN_zeme=:PEN_zeme,@DAT_lhuta_od=:DAT_lhuta_od,@DAT_lhuta_do=:DAT_lhuta_do", params);
        
        // Each action column is created first and wired to its button renderer here, then placed
        // among the visible columns set further down; every click handler reads its data from
        // procedure.
        FioColumn skartaceColumn = new FioColumn("s", 16, res.getString("s12325"));
        new FioButtonRenderer(table, res.getString("s12325"), FioButtonRenderer.ACT_WARNING) {
            @Override
            public void click(MouseEvent me) {                
                // The dialog gets cloneRow of procedure and copies ID_osoba, the name and osid out
                // of it in setData.
                ShredDialog.showDialog(GdprAnonymisationFrame.this, procedure.cloneRow());
            }
        }.setToColumn(skartaceColumn);
        
        FioColumn anonymizeColumn = new FioColumn("a", 16, res.getString("s12327"));
        new FioButtonRenderer(table, res.getString("s12327"), FioButtonRenderer.ACT_WARNING) {
            @Override
            public void click(MouseEvent me) {                
                // Same flow as shredding, but AnonymisationDialog keeps its own instance and saves
                // through the anonymisation procedure.
                AnonymisationDialog.showDialog(GdprAnonymisationFrame.this, procedure.cloneRow());
            }
        }.setToColumn(anonymizeColumn);
        
        FioColumn branchesColumn = new FioColumn("p", 16, res.getString("s4751"));
        new FioButtonRenderer(table, res.getString("s4751"), FioButtonRenderer.ACT_DETAIL) {
            @Override
            public void click(MouseEvent me) {
                // getInstance stores this row's ID_osoba in the branches frame's params, and that
                // frame reloads when it becomes visible.
                AronFrame.addFrame(BranchesFrame.getInstance(procedure.getLong("ID_osoba")));                
            }
        }.setToColumn(branchesColumn);
                
        FioColumn relationshipColumn = new FioColumn("v", 16, res.getString("s12533"));
        new FioButtonRenderer(table, res.getString("s12533"), FioButtonRenderer.ACT_DETAIL) {
            @Override
            public void click(MouseEvent me) {
                // Same pattern as the branches button, opening the frame of persons in a
                // relationship for this row's ID_osoba.
                AronFrame.addFrame(PersonsFrame.getInstance(procedure.getLong("ID_osoba")));                
            }
        }.setToColumn(relationshipColumn);
        
        // typProc is built on the main frame's params row, so the ID_osoba written there by the
        // click handler is what selects the person.
        FioProcedure typProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_typ_anonymizace @seskey=:seskey,@ID_osoba=:ID_osoba", params);
        FioColumn typeColumn = new FioColumn("tp", 16, res.getString("s12329"));
        new FioButtonRenderer(table, res.getString("s12329"), FioButtonRenderer.ACT_DETAIL) {
            @Override
            public void click(MouseEvent me) {                
                // The ID is copied into the shared params on every click, otherwise typProc would
                // run with whatever ID an earlier click left there.
                params.setLong("ID_osoba", procedure.getLong("ID_osoba"));
                typProc.execute();
                // Blocks until the result dataset is open so that popis can be read from it.
                typProc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                FioMessage.showMessageDialog(typProc.getString("popis"));
            }
        }.setToColumn(typeColumn);
                
        // Dates use width 13 with the fDate format, flags go through FioColumn.getYNColumn, and
        // the five action columns built above come last, after ID_osoba.
        procedure.setColumns(new Column[]{
            new FioColumn("S255_nazev_osoby", 16, res.getString("s1437")),
            new FioColumn("typ_osid", 16, res.getString("s1444")),
            new FioColumn("osid", 16, res.getString("s1207")),
            new FioColumn("stav", 16, res.getString("s532")),
            new FioColumn("typ vztahu", 16, res.getString("s12313")),
            new FioColumn("zeme", 16, res.getString("s650")),
            new FioColumn("DAT_ukonceni_vztahu", 13, fDate, res.getString("s12314")),
            new FioColumn("DAT_lhuta", 13, fDate, res.getString("s4669")),
            FioColumn.getYNColumn("FLG_zachovat", res.getString("s12315")),
            new FioColumn("typ_pokrac_vztahu", 16, res.getString("s12316")),
            FioColumn.getYNColumn("FLG_spor_bankovni", res.getString("s12317")),
            FioColumn.getYNColumn("FLG_spor_investicni", res.getString("s12318")),
            new FioColumn("S255_poznamka", 16, res.getString("s222")),
            new FioColumn("DAT_vznik", 13, fDate, res.getString("s2665")),
            new FioColumn("DAT_skartace", 13, fDate, res.getString("s12319")),
            new FioColumn("USR_skartace", 16, res.getString("s12320")),
            new FioColumn("DAT_anonymizace", 13, fDate, res.getString("s12321")),
            new FioColumn("USR_anonymizace", 16, res.getString("s12322")),
            FioColumn.getYNColumn("FLG_moses", res.getString("s10484")),
            FioColumn.getYNColumn("FLG_miriam", res.getString("s10485")),
            FioColumn.getYNColumn("FLG_hotovo", res.getString("s3221")),
            new FioColumn("ID_osoba"),
            skartaceColumn,
            anonymizeColumn,
            branchesColumn,
            typeColumn,
            relationshipColumn
        });
        // ID_osoba_anonym is registered as a hidden column rather than listed with the visible
        // ones.
        procedure.setHiddenColumns(new Column[]{new FioColumn("ID_osoba_anonym")});
        
        stavCombo.addNewRow();
        typCombo.addNewRow();
        countryCombo.addNewRow();
            
        // Filter layout: grid row 0 holds the deadline from/to label and field pairs in columns 0
        // to 3; row 1 holds the state, relationship type and country pairs in columns 0 to 5, with
        // the show button in column 6.
        topPanel.add(new FdbLabel(res.getString("s12323")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, //Lhuta od
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(fromDateField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s1480")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, //Lhuta do
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(toDateField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        topPanel.add(new FdbLabel(res.getString("s163")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, //Stav
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(stavCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s103")), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, //Typ vztahu
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(typCombo, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s125")), new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, //Stat
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(countryCombo, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    }    
    /**
     *  Dotaz na instanci frame
     *  
     * @return - instance
     */
    public static GdprAnonymisationFrame getInstance() {
        // Builds the frame on the first call only; every later call returns the same object, so
        // the filter widgets keep their values between openings.
        if (instance == null) {
            instance = new GdprAnonymisationFrame();
        }
        return instance;
    }    
    /**
     *  Refresh
     */
    public @Override
    void refresh() {
        // Any setter here may throw FormatException; the remaining bindings and super.refresh are
        // then skipped and only a bad-date error is logged.
        try {
            stavCombo.setPenParam(params, "PEN_stav");
            typCombo.setPenParam(params, "PEN_typ_vztahu");
            countryCombo.setPenParam(params, "PEN_zeme");
            fromDateField.setParam(params, "DAT_lhuta_od");
            toDateField.setParam(params, "DAT_lhuta_do");
            super.refresh();
        } catch (FormatException e) {
            log.error(ErrHandler.MES_BAD_DATE, e);
        }
    }
    /**
     * Okno skartace
     */
    private static class ShredDialog extends FioDialogFrame {
        /**
         * Single shred dialog reused for every request; AnonymisationDialog declares its own inst,
         * so the two dialogs never replace each other.
         */
        private static ShredDialog inst = null;
        
        /**
         * Frame refreshed after a successful save; since later showDialog calls reuse the existing
         * dialog, it stays the parent passed on the first call.
         */
        private FioInternalFrame parent;
        
        /**
         * Display the person being processed; setData fills both fields.
         */
        private FdbTextField nameField = new FdbTextField(false);
        private FdbTextField osidField = new FdbTextField(false);
        
        /**
         * Konstruktor
         * @param parent
         */
        private ShredDialog(FioInternalFrame parent) {
            // Passes the shred title to the protected constructor, which subclasses call with
            // their own title.
            this(parent, res.getString("s12324")); //Skartace osoby
        }
        /**
         * Konstruktor
         * @param parent
         * @param title
         */
        protected ShredDialog(FioInternalFrame parent, String title) {
            // Creates a params row with only ID_osoba and binds the shred procedure to it;
            // AnonymisationDialog later replaces the procedure on the same params.
            super(title, 300, 150, true, false);
            this.parent = parent;
            params.setColumns(new Column[]{new FioColumn("ID_osoba")});
            storeProcedure.setProcedure("fioowner.aron_gdpr_set_skartace @seskey=:seskey,@ID_osoba=:ID_osoba", params);

            // r is the inherited grid row index; incrementing it puts the OSID pair below the name
            // pair.
            pane.add(new FdbLabel(res.getString("s2")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, //Jmeno
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(nameField, new GridBagConstraints(1, r, 1, 1, 0.1, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s3")), new GridBagConstraints(0, r, 1, 1, 0.0, 0.0, //OSID
                    GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(osidField, new GridBagConstraints(1, r, 1, 1, 0.1, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        }
        /** Show dialog
         * 
         * @param parent rodicovske okno
         * @param data zdrojova data
         */
        public static void showDialog(FioInternalFrame parent, ReadWriteRow data) {
            // Built once; every call refreshes the shown data from the new row and adds the same
            // dialog through AronFrame.addFrame.
            if (inst == null) {
                inst = new ShredDialog(parent);
            }
            inst.setData(data);
            AronFrame.addFrame(inst);
        }
        /**
         *  Nastaveni dat do labelu a parametru
         */
        protected void setData(ReadWriteRow data) {
            // ID_osoba goes into params for the store procedure, while the name and osid are only
            // displayed.
            params.setLong("ID_osoba", data.getLong("ID_osoba"));
            nameField.setText(data.getString("S255_nazev_osoby"));
            osidField.setText(data.getString("osid"));
        }        
        
        /**
         * Ulozi data
         */
        public @Override void save() {
            // Waits for EXECUTION_REALLY_FINISHED so the procedure has completed before the dialog
            // closes; the parent list is refreshed only when closeFrame returns true.
            storeProcedure.execute();
            storeProcedure.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);
            if (closeFrame()) {
                parent.refresh();
            }
        }        
    }
    /**
     * Okno anonymizace
     */
    private static class AnonymisationDialog extends ShredDialog {
        /**
         * Static fields belong to their declaring class, so this inst is separate from
         * ShredDialog.inst.
         */
        private static AnonymisationDialog inst = null;
                
        /**
         * Konstruktor
         * @param parent
         */
        private AnonymisationDialog(FioInternalFrame parent) {
            super(parent, res.getString("s12326")); //Anonymizace osoby
            // Replaces the shred procedure set by the superclass constructor; the fields, setData
            // and save are inherited unchanged.
            storeProcedure.setProcedure("fioowner.aron_mm_osoba_gdpr_anonym_proc @seskey=:seskey,@ID_osoba=:ID_osoba", params);
        }
        /** Show dialog
         * 
         * @param parent rodicovske okno
         * @param data zdrojova data
         */
        public static void showDialog(FioInternalFrame parent, ReadWriteRow data) {
            // Needed because static methods are not overridden: the inherited showDialog would
            // build a ShredDialog, not an AnonymisationDialog.
            if (inst == null) {
                inst = new AnonymisationDialog(parent);
            }
            inst.setData(data);
            AronFrame.addFrame(inst);
        }
    }
    /** 
     * Okno s pobockami vybrane osoby
     */
    private static class BranchesFrame extends FioInternalFrame {      
        /**
         * Single branches frame, pointed at a new person by each getInstance call.
         */
        private static BranchesFrame instance = null;
        
        /**
         * Konstruktor
         */
        private BranchesFrame() {
            super(res.getString("s12328"), "gdpr_branches");
            disabledOpen();
            params.setColumns(new Column[]{new FioColumn("ID_osoba")});
            // The procedure takes only ID_osoba, which getInstance sets before the frame is shown.
            procedure.setProcedure("fioowner.ardz_gdpr_osoba_pobocky @seskey=:seskey,@ID_osoba=:ID_osoba", params);
            procedure.setColumns(new Column[]{});
        }

        /** Vraci instanci okna
         * 
         * @param idOsoby id osoby vybrane v hlavnim okne
         * @return instance
         */        
        public static BranchesFrame getInstance(long idOsoby) {
            // Sets ID_osoba on every call, even when the frame already exists, so opening it from
            // another row switches the person; the data is reloaded in setVisible.
            if (instance == null) {
                instance = new BranchesFrame();
            }          
            instance.params.setLong("ID_osoba", idOsoby);
            return instance;
        }                
        
        public @Override void setVisible(boolean visible) {
            // Reloads only when becoming visible, after the superclass has shown the frame, so the
            // ID set by getInstance is the one queried.
            super.setVisible(visible);
            if (visible) {
                refresh();
            }            
        }
            
    }
    /** 
     * Okno pro osoby ve vztahu
     */
    private static class PersonsFrame extends FioInternalFrame {      
        /**
         * Single frame of persons in a relationship, reused the same way as BranchesFrame.
         */
        private static PersonsFrame instance = null;
        
        /**
         * Konstruktor
         */
        private PersonsFrame() {
            super(res.getString("s12534"), "gdpr_persons"); //Osoby ve vztahu
            disabledOpen();
            params.setColumns(new Column[]{new FioColumn("ID_osoba")});
            // Takes only ID_osoba, which getInstance sets before the frame is shown.
            procedure.setProcedure("fioowner.aron_gdpr_show_pev @seskey=:seskey,@ID_osoba=:ID_osoba", params);
            // Each stav_ column is followed by its DAT_zruseni date; the DAT_operace_pokl columns
            // and several others are given no caption.
            procedure.setColumns(new Column[]{
                 FioColumn.getYNColumn("FLG_anonymizovano", res.getString("s12535")),
                 FioColumn.getYNColumn("FLG_neprijatelny", res.getString("s12536")),
                 FioColumn.getYNColumn("FLG_spor_bankovni", res.getString("s12317")),
                 FioColumn.getYNColumn("FLG_spor_investicni", res.getString("s12318")),
                 new FioColumn("stav_bu", 16, res.getString("s12544")),
                 new FioColumn("DAT_zruseni_bu", 13, fDate, res.getString("s12543")),
                 new FioColumn("stav_ib", 16, res.getString("s12542")),
                 new FioColumn("DAT_zruseni_ib_login", 13, fDate, res.getString("s12541")),
                 new FioColumn("stav_pk", 16, res.getString("s12540")),
                 new FioColumn("DAT_zruseni_pk", 13, fDate, res.getString("s12539")),
                 new FioColumn("DAT_operace_pokl_miriam", 13, fDate),
                 new FioColumn("stav_ou", 16, res.getString("s12538")),
                 new FioColumn("DAT_zruseni_ou", 13, fDate, res.getString("s12537")),
                 new FioColumn("DAT_operace_pokl_moses", 13, fDate),
                 new FioColumn("podil_po", 16), //Podil PO
                 new FioColumn("DAT_zruseni_podil_po", 13, fDate),
                 new FioColumn("opravneni_jednani", 16),//Opravneni jednani
                 new FioColumn("DAT_zruseni_opravneni_jednani", 13, fDate),
                 new FioColumn("DAT_last_touch", 13, fDate),
                 new FioColumn("st_anonymizace", 16),
                 new FioColumn("typ vztahu", 16, res.getString("s12313")),
                 new FioColumn("zeme", 16, res.getString("s650")),
                 new FioColumn("DAT_ukonceni_vztahu", 13, fDate, res.getString("s12314")),
                 new FioColumn("DAT_lhuta", 13, fDate, res.getString("s4669")),
                 FioColumn.getYNColumn("FLG_zachovat", res.getString("s12315")),
                 new FioColumn("typ_pokrac_vztahu", 16, res.getString("s12316")),
                 new FioColumn("S255_poznamka", 16, res.getString("s222")),
                 new FioColumn("DAT_vznik", 13, fDate, res.getString("s2665")),
                 new FioColumn("DAT_skartace", 13, fDate, res.getString("s12319")),
                 new FioColumn("USR_skartace", 16, res.getString("s12320")),
                 new FioColumn("DAT_anonymizace", 13, fDate, res.getString("s12321")),
                 new FioColumn("USR_anonymizace", 16, res.getString("s12322")),
                 FioColumn.getYNColumn("FLG_moses", res.getString("s10484")),
                 FioColumn.getYNColumn("FLG_miriam", res.getString("s10485")),
                 FioColumn.getYNColumn("FLG_hotovo", res.getString("s3221"))
            });
            // The ids and the PEN_ code columns are kept in the row as hidden columns rather than
            // shown.
            procedure.setHiddenColumns(new Column[]{
                new FioColumn("ID_osoba"),
                new FioColumn("PEN_stav_bu"),
                new FioColumn("PEN_stav_ib"),
                new FioColumn("PEN_stav_pk"),
                new FioColumn("PEN_stav_ou"),
                new FioColumn("PEN_stav_podil_po"),
                new FioColumn("PEN_stav_opravneni_jednani"),
                new FioColumn("PEN_stav"),
                new FioColumn("PEN_typ_vztahu"),
                new FioColumn("PEN_zeme"),
                new FioColumn("PEN_typ_pokrac_vztahu"),
                new FioColumn("ID_osoba_anonym")
            }); 
        }

        /** Vraci instanci okna
         * 
         * @param idOsoby id osoby vybrane v hlavnim okne
         * @return instance
         */        
        public static PersonsFrame getInstance(long idOsoby) {
            // Builds the frame once, then only rewrites ID_osoba.
            if (instance == null) {
                instance = new PersonsFrame();
            }          
            // Written on every call, so a frame that is already open switches to the new person on
            // its next refresh.
            instance.params.setLong("ID_osoba", idOsoby);
            return instance;
        }                
        
        public @Override void setVisible(boolean visible) {
            // Reloads on becoming visible so the ID set by getInstance is used.
            super.setVisible(visible);
            if (visible) {
                refresh();
            }            
        }
            
    }
}
