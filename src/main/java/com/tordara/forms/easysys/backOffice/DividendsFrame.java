/*
 * Shows a table of dividend records loaded by dbo.divi_view. Each row has buttons to edit, delete,
 * add to the budget, list clients and mark as done, and a bottom button adds a new dividend.
 * Editing and adding go through the nested ParamsDialog, which checks its fields, runs divi_add or
 * divi_zmen and then refreshes the parent list. ClientsFrame lists the clients of one dividend
 * through divi_view_klienti. DividendsFrame, ParamsDialog and ClientsFrame are each created once
 * and then reused, and both frames reload their data whenever they are shown.
 */
package com.tordara.forms.easysys.backOffice;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.dbtools.FioPercentFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.SwingUtils;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * The delete, budget and done actions copy the selected row's ID_dividendy into the inherited
 * params row, which their procedures were built on.
 */
public class DividendsFrame extends EasySInternalFrame {
    /**
     * Set on the first getInstance call and never cleared here, so later calls reuse the same
     * frame with its columns and buttons.
     */
    private static DividendsFrame instance = null;

    /**
     * Private, so an instance can come only from getInstance; the title joins two resource strings
     * with a space.
     */
    private DividendsFrame() {
        super(res.getString("s58") + " " + res.getString("s1663"), "rms_dividends");
        // Any exception from jbInit is reported through err rather than thrown, so getInstance
        // still returns a frame even if setup stopped partway.
        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    private void jbInit() {
        // ID_dividendy is the only parameter column, and the three action procedures below are
        // bound to this same row.
        params.setColumns(new Column[] { new FioColumn("ID_dividendy") });
        procedure.setProcedure("dbo.divi_view", params);
        // Used only for the PRO_dan column in the column list below.
        FioPercentFormatter fpf = new FioPercentFormatter(2, true, false);
        // Změnit
        FioColumn zColumn = new FioColumn("z");
        // Passes a copy of the current row from cloneRow, so the dialog is filled from it and
        // switches to divi_zmen.
        new FioButtonRenderer(table, "Z") {
            public void click(MouseEvent me) {
                ParamsDialog.showDialog(DividendsFrame.this,procedure.cloneRow());
            }
        }.setToColumn(zColumn);
        
        // Smazat
        final EasySProcedure delProc = new EasySProcedure("dbo.divi_del @ID_dividendy=:ID_dividendy",params);
        // Button column for deleting the selected dividend.
        FioColumn xColumn = new FioColumn("x");
        new FioButtonRenderer(table,"X") {
            public void click(MouseEvent me) {
                // Any answer other than YES cancels, and nothing is sent.
                if (FioMessage.showQuestionDialog(res.getString("s2825")) != FioMessage.YES) {
                    return;
                }
                // Must run before execute, because delProc reads @ID_dividendy from the shared
                // params row.
                params.setLong("ID_dividendy",procedure.getLong("ID_dividendy"));
                // The delete runs first, then the list procedure is executed with delProc as its
                // argument.
                delProc.execute();
                procedure.execute(delProc);
            }
        }.setToColumn(xColumn);
        
        // Zařadit do rozpočtu
        final EasySProcedure countProcedure= new EasySProcedure("dbo.divi_rozpocet @ID_dividendy=:ID_dividendy",params);
        FioColumn rColumn = new FioColumn("r");
        // Drawn in warning style; it follows the same confirm, copy id, execute pattern as delete.
        new FioButtonRenderer(table,"R",FioButtonRenderer.ACT_WARNING)
        {
            public void click(MouseEvent me) {
                if (FioMessage.showQuestionDialog(res.getString("s7729"))!= FioMessage.YES) {
                    return;
                }
                params.setLong("ID_dividendy",procedure.getLong("ID_dividendy"));
                countProcedure.execute();
                procedure.execute(countProcedure);
            }
        }.setToColumn(rColumn);
        // Only this button column gets a tooltip.
        rColumn.setToolTip(res.getString("s7728"));
        
        // Zobraztit klienty
        FioColumn dColumn = new FioColumn("pocet_klientu", 16,res.getString("s6319"));
        new FioButtonRenderer(table){
            public void click(MouseEvent me) {
                // getInstance writes this row's id into the client frame before it is added, and
                // showing it triggers the reload.
                AronFrame.addFrame(ClientsFrame.getInstance(procedure.getLong("ID_dividendy")));
            }
        }.setToColumn(dColumn);
        
        // Označit dividendu jako hotovou
        final EasySProcedure okProcedure = new EasySProcedure("dbo.divi_hotovo @ID_dividendy=:ID_dividendy",params);
        FioColumn okColumn = new FioColumn("ok");
        // Drawn in edit style; confirm, copy id, then run divi_hotovo and execute the list with
        // it.
        new FioButtonRenderer(table,"OK",FioButtonRenderer.ACT_EDIT) {
            public void click(MouseEvent me) {
                if (FioMessage.showQuestionDialog(res.getString("s7731")) != FioMessage.YES) {
                    return;
                }
                params.setLong("ID_dividendy",procedure.getLong("ID_dividendy"));
                okProcedure.execute();
                procedure.execute(okProcedure);
            }
        }.setToColumn(okColumn);
                
        // This array sets the display order, with the five button columns after the data columns.
        procedure.setColumns(new Column[] { new FioColumn("bic", 16, res.getString("s2145")),
                new FioColumn("isin", 16, res.getString("s378")),
                new FioColumn("nazev", 16, res.getString("s168")),
                new FioColumn("DAT_rozhodne", 13, fDate, res.getString("s3659")),
                new FioColumn("DAT_vyplata", 13, fDate, res.getString("s7727")),
                new FioColumn("AMO_celkem", 7, fdf, res.getString("s147")),
                new FioColumn("dividenda_mena", 16, res.getString("s136")),
                new FioColumn("AMO_kurz", 7, fdf, res.getString("s1275")),
                new FioColumn("AMO_dividenda_hruba",7,fdf,res.getString("s7726")),
                new FioColumn("AMO_dividenda_cista",7,fdf,res.getString("s5886")),
                new FioColumn("PRO_dan",7,fpf,res.getString("s5415")),
                new FioColumn("mnozstvi_cp",16,res.getString("s3437")),
                dColumn,
                zColumn,
                xColumn,
                rColumn,
                okColumn});
        // ID_dividendy stays hidden but loaded, so procedure.getLong("ID_dividendy") in the click
        // handlers can read it.
        procedure.setHiddenColumns(new Column[] { new FioColumn("ID_dividendy"), new FioColumn("PEN_dividendy_stav") });

        FdbButton addButton = new FdbButton(res.getString("s6147"),null,"com/tordara/pictures/plus.png");
        // Passing null makes setData choose divi_add, so a new dividend is created.
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ParamsDialog.showDialog(DividendsFrame.this,null);
            }
        });
        // Grid cell 0,0 of the bottom panel, anchored west and not stretched.
        bottomPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets,
                0, 0));
    }

    /**
     * Builds the frame, and so runs jbInit, only on the first call.
     */
    public static DividendsFrame getInstance() {
        if (instance == null) {
            instance = new DividendsFrame();
        }
        return instance;
    }

    /**
     * Reloads the list each time the frame is shown, so changes made in the dialog or elsewhere
     * appear when it is reopened; hiding does not reload.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            refresh();
        }
    }
    
    /**
     * Form for adding or editing one dividend; its inherited params row is separate from the
     * frame's.
     */
    private static class ParamsDialog extends EasySDialogFrame {
        /**
         * Created on the first showDialog with the parent given then, and reused afterwards.
         */
        private static ParamsDialog inst=null;

        /**
         * Fixed when the dialog is built; store refreshes this frame after saving.
         */
        private DividendsFrame parent;

        /**
         * Picks the bond; store accepts it only when getId() is at least 1, and sends its ISIN.
         */
        private EasysysBondFinder2 isinFinder = new EasysysBondFinder2();

        private FdbDateField dateField = new FdbDateField();
        /**
         * Built with false, unlike dateField, and may hold no date; setData clears it for new
         * records and for a null DAT_vyplata.
         */
        private FdbDateField payField = new FdbDateField(false);
        private FdbNumberField celkemField = new FdbNumberField();
        private FdbTextField menaCombo = new FdbTextField();
        /**
         * The rate, gross and net fields take four decimals, while the total and tax fields use
         * the default.
         */
        private FdbNumberField kurzField = new FdbNumberField(4);
        private FdbNumberField bruttoField = new FdbNumberField(4);
        private FdbNumberField nettoField = new FdbNumberField(4);
        private FdbNumberField dueField = new FdbNumberField();

        private ParamsDialog(DividendsFrame parent) {
            super(res.getString("s7725"),200,300,true);
            this.parent = parent;
            // ID_dividendy is last; only the divi_zmen call uses it.
            params.setColumns(new Column[] {new FioColumn("isin"),new FioColumn("DAT_rozhodne"),
                            new FioColumn("DAT_vyplata"),
                            new FioColumn("AMO_celkem"),
                            new FioColumn("dividenda_mena"),
                            new FioColumn("AMO_kurz"),
                            new FioColumn("AMO_dividenda_hruba"),
                            new FioColumn("AMO_dividenda_cista"),
                            new FioColumn("PRO_dan"),
                            new FioColumn("ID_dividendy")});
            // The finder spans all four grid columns of row 0; each row below pairs a label in
            // column 0 or 2 with its field in column 1 or 3.
            pane.add(isinFinder,  new GridBagConstraints(0, 0, 4, 1, 0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,0,0));
            pane.add(new FdbLabel(res.getString("s3659")), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets,0,0));
            pane.add(dateField, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,0,0));
            
            pane.add(new FdbLabel(res.getString("s6628")), new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets,0,0));
            pane.add(payField, new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,0,0));
            
            pane.add(new FdbLabel(res.getString("s626")), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets,0,0));
            // The ipadx of 150 widens the total field and so the whole second column.
            pane.add(celkemField, new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,150,0));
            
            pane.add(new FdbLabel(res.getString("s71")), new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets,0,0));
            pane.add(menaCombo, new GridBagConstraints(3, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,0,0));

            pane.add(new FdbLabel(res.getString("s7726")), new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets,0,0));
            pane.add(bruttoField, new GridBagConstraints(1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,0,0));
            
            pane.add(new FdbLabel(res.getString("s5886")), new GridBagConstraints(2, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets,0,0));
            pane.add(nettoField, new GridBagConstraints(3, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,0,0));
            
            pane.add(new FdbLabel(res.getString("s1304")), new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets,0,0));
            pane.add(kurzField, new GridBagConstraints(1, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,0,0));

            pane.add(new FdbLabel(res.getString("s5415")), new GridBagConstraints(2, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets,0,0));
            pane.add(dueField, new GridBagConstraints(3, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets,0,0));
            // store closes the dialog only on success, so a failed check leaves the entered values
            // in place.
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    store();
                }
            });
        }

        /**
         * Reuses the single dialog: loads data, or prepares a blank add when data is null, then
         * adds it through AronFrame.addFrame.
         */
        public static void showDialog(DividendsFrame parent,ReadWriteRow data) {
            if (inst == null) {
                inst=new ParamsDialog(parent);
            }
            inst.setData(data);
            AronFrame.addFrame(inst);
        }
        
        /**
         * The store procedure is chosen here on each call, so the same dialog switches between add
         * and change.
         */
        private void setData(ReadWriteRow data) {
            if (data == null) {
                storeProcedure.setProcedure("dbo.divi_add @isin=:isin,@DAT_rozhodne=:DAT_rozhodne,@DAT_vyplata=:DAT_vyplata,@AMO_celkem=:AMO_celkem,@dividenda_mena=:dividenda_mena,@AMO_kurz=:AMO_kurz,@AMO_dividenda_hruba=:AMO_dividenda_hruba,@AMO_dividenda_cista=:AMO_dividenda_cista,@PRO_dan=:PRO_dan",params);
                // For a new record only the payment date is blanked here.
                payField.setDate(null);
                return;
            } else {
                storeProcedure.setProcedure("dbo.divi_zmen @ID_dividendy=:ID_dividendy,@isin=:isin,@DAT_rozhodne=:DAT_rozhodne,@DAT_vyplata=:DAT_vyplata,@AMO_celkem=:AMO_celkem,@dividenda_mena=:dividenda_mena,@AMO_kurz=:AMO_kurz,@AMO_dividenda_hruba=:AMO_dividenda_hruba,@AMO_dividenda_cista=:AMO_dividenda_cista,@PRO_dan=:PRO_dan",params);
                // Set now because store never writes ID_dividendy, and divi_zmen needs it.
                params.setLong("ID_dividendy",data.getLong("ID_dividendy"));
                isinFinder.setIsin(data.getString("isin"));
                celkemField.setNumber(data.getDouble("AMO_celkem"));
                bruttoField.setNumber(data.getDouble("AMO_dividenda_hruba"));
                nettoField.setNumber(data.getDouble("AMO_dividenda_cista"));
                dueField.setNumber(data.getDouble("PRO_dan"));
                kurzField.setNumber(data.getDouble("AMO_kurz"));
                menaCombo.setText(data.getString("dividenda_mena"));
                dateField.setDate(data.getDate("DAT_rozhodne"));
                // Checked for null first so an empty payment date shows as a blank field.
                if (!data.isNull("DAT_vyplata")) payField.setDate(data.getDate("DAT_vyplata"));
                else payField.setDate(null);
            }
        }    
        
        /**
         * Steps run in order: check the bond, total and rate, copy the fields into params, run and
         * wait, refresh the parent, then close; each failed check shows an error and returns
         * early.
         */
        private void store() {
            if (isinFinder.getId() < 1) {
                FioMessage.showErrorDialog(res.getString("s4383"));
                return;
            }
            // Example: a total of 0.5 is below 1 and rejected, its field flashes, and the rate
            // check uses the same message.
            if (celkemField.getNumber() < 1) {
                FioMessage.showErrorDialog(res.getString("s7565"));
                SwingUtils.changeBackForMoment(celkemField);
                return;
            }
            if (kurzField.getNumber() < 1) {
                FioMessage.showErrorDialog(res.getString("s7565"));
                SwingUtils.changeBackForMoment(kurzField);
                return;
            }
            // Reached only after all three checks pass.
            params.setString("isin", isinFinder.getIsin());
            try {
                // setParam throws FormatException on unparsable date text; store then reports it
                // and returns before the procedure runs.
                dateField.setParam(params,"DAT_rozhodne");
                payField.setParam(params,"DAT_vyplata");
            } catch (FormatException e) {
                err.message(ErrHandler.MES_BAD_DATE, e);
                return;
            }
            
            // The gross, net and tax values are sent as entered, with no range check.
            params.setDouble("AMO_celkem",celkemField.getNumber());
            params.setDouble("AMO_kurz",kurzField.getNumber());
            params.setDouble("AMO_dividenda_hruba",bruttoField.getNumber());
            params.setDouble("AMO_dividenda_cista",nettoField.getNumber());
            params.setDouble("PRO_dan",dueField.getNumber());
            params.setString("dividenda_mena",menaCombo.getText());
            
            storeProcedure.execute();
            // Waits until the dataset is opened so the parent refresh below sees the saved row.
            storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            parent.refresh();
            close();
        }    
    }
    
    /**
     * Frame ukazující jen klienty na jedné dividendě.
     */
    private static class ClientsFrame extends EasySInternalFrame {
        /**
         * Created once and reused; getInstance changes which dividend it shows.
         */
        private static ClientsFrame instance = null;

        private ClientsFrame() {
            super(res.getString("s7730"), "clients_dividends_easysys");
            try {
                // Errors are reported through err, as in the outer frame.
                jbInit();
            } catch (Exception e) {
                err.message("Chyba při počáteční inicializaci", e);
            }
        }

        private void jbInit() throws Exception {
            params.setColumns(new Column[]{new FioColumn("ID_dividendy")});
            // Unlike the main list, this call binds @ID_dividendy from params, which getInstance
            // fills in.
            procedure.setProcedure("dbo.divi_view_klienti @ID_dividendy=:ID_dividendy",params);
            
            // The rcobcp column has no title, and both amount columns use the same title string
            // s526.
            procedure.setColumns(new Column[]{
                    new FioColumn("prijmeni",16,res.getString("s1432")),
                    new FioColumn("jmeno",16,res.getString("s1431")),
                    new FioColumn("ICO_id_cislo",16,res.getString("s2666")),
                    new FioColumn("isin",16,res.getString("s378")),
                    new FioColumn("DAT_rozhodne",13,fDate,res.getString("s3659")),
                    new FioColumn("scp_ucet",16,res.getString("s1434")),
                    new FioColumn("rcobcp",16),
                    new FioColumn("PCS_mnozstvi",7,fdf0,res.getString("s198")),
                    new FioColumn("AMO_objem_mena",7,fdf,res.getString("s526")),
                    new FioColumn("dividenda_mena",16,res.getString("s136")),
                    new FioColumn("AMO_objem",7,fdf,res.getString("s526")),
                    new FioColumn("AMO_kurz",7,fdf,res.getString("s1275")),
                    new FioColumn("RN_registrace",16,new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN),res.getString("s7419")),
                    });
        }
		
        
        /**
         * Writes the id on every call, even for an existing instance, so one frame shows the
         * clients of the most recently chosen dividend.
         */
        public static ClientsFrame getInstance(long id) {
            if (instance == null) {
                instance = new ClientsFrame();
            }
            instance.params.setLong("ID_dividendy",id);
            return instance;
        }

        /**
         * Showing the frame reloads it with the id set by getInstance; hiding does not reload.
         */
        public void setVisible(boolean visible) {
            super.setVisible(visible);
            if (visible) {
                refresh();
            }
        }
    }
}
