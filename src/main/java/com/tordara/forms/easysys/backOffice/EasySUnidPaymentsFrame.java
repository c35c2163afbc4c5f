/*
 * Shows bank items returned by a database view procedure, filtered by the value chosen in
 * typeCombo, and lets a back-office user act on the selected row through two dialogs. The frame is
 * a lazily built singleton. Showing it, or selecting a new combo item, calls refresh, which copies
 * the combo value into PEN_identifikace before the inherited refresh runs the procedure. Each
 * dialog receives a copy of the selected row and fills its fields from it. On OK it runs its own
 * procedure, closes and refreshes this frame so the list reflects the change.
 */
package com.tordara.forms.easysys.backOffice;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioIdNumberFormater;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.util.EasysysUser;
import com.tordara.util.FRunnable;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

public class EasySUnidPaymentsFrame extends EasySInternalFrame {
    /**
     * Assigned only in getInstance and not cleared anywhere in this class, so every caller shares
     * one frame.
     */
    private static EasySUnidPaymentsFrame instance;
    
    /**
     * The value selected here, read through getSelectedPen, drives both the query parameter in
     * refresh and the button visibility in fillFields.
     */
    private FdbComboBox typeCombo=FdbComboBox.createPenEasySCombo("SPN");
    /**
     * The single combo value for which fillFields may show the two action buttons.
     */
    private static final int SPN_NEIDENTIFIKOVANO=151101;
    
    private FdbButton accountButton=new FdbButton(res.getString("s6113"));
    private FdbButton takeBackButton=new FdbButton(res.getString("s6116"));
    
    /**
     * Private so that getInstance is the only way to build the frame; an exception from jbInit is
     * reported through err instead of failing construction, leaving the frame partly set up.
     */
    private EasySUnidPaymentsFrame() {
        super(res.getString("s6106")+" Easysys","neidentifikovane_platby_easysys");
        try {
            jbInit();
        } catch(Exception e) {
            err.message("Chyba při počáteční inicializaci",e);
        }
    }
    
    /**
     * Builds the frame on the first call and returns that same object on every later call.
     */
    public static EasySUnidPaymentsFrame getInstance() {
        if (instance==null) instance=new EasySUnidPaymentsFrame();
        return instance;
    }
    
    /**
     * Declares the query and its columns, lays out the controls, then sets the initial button
     * state before attaching the listeners that keep it current.
     */
    private void jbInit() throws Exception {
        params.setColumns(new Column[] {
            new FioColumn("PEN_identifikace")
        });
        // The :PEN_identifikace placeholder is bound by name to the params column of the same
        // name, which refresh fills just before each query.
        procedure.setProcedure("dbo.banka_polozky_neident_view @PEN_identifikace=:PEN_identifikace",params);
        // Column order here is the table's column order; RN_konto goes through an ID-number
        // formatter of LENGTH_RN, the two dates through fDate, the amount through fdf, and
        // FLG_zpracovano is built as a yes/no column.
        procedure.setColumns(new Column[] {
            new FioColumn("popis",16,res.getString("s1426")),
            new FioColumn("RN_konto",16,new FioIdNumberFormater(FioIdNumberFormater.LENGTH_RN),res.getString("s7039")),
            new FioColumn("poznamka_identifikace",16),
            new FioColumn("rok",16,res.getString("s1118")),
            new FioColumn("cislo",16,res.getString("s6109")),
            new FioColumn("DAT_polozka",13,fDate,res.getString("s2436")),
            new FioColumn("DAT_valuta",13,fDate,res.getString("s2437")),
            new FioColumn("AMO_objem",7,fdf,res.getString("s526")),
            new FioColumn("proti_cislo_uctu",16,res.getString("s6107")),
            new FioColumn("proti_kod_banky",16,res.getString("s6108")),
            new FioColumn("v_symbol",16,res.getString("s1126")),
            new FioColumn("k_symbol",16,res.getString("s1127")),
            new FioColumn("s_symbol",16,res.getString("s1128")),
            new FioColumn("txt",16,res.getString("s6110")),
            new FioColumn("txt2",16,res.getString("s6111")),
            new FioColumn("poznamka",16,res.getString("s222")),
            FioColumn.getYNColumn("FLG_zpracovano",res.getString("s2439"))
        });
        // ID_bnk_ucet and ID_bnk_polozka are fetched with each row but not shown.
        procedure.setHiddenColumns(new Column[] {
            new FioColumn("ID_bnk_ucet"),
            new FioColumn("ID_bnk_polozka")
        });
        
        topPanel.add(typeCombo,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        
        // The two buttons share row 0 of the bottom panel, in columns 0 and 1.
        bottomPanel.add(accountButton,new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        bottomPanel.add(takeBackButton,new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        
        // Sets the buttons for the combo's initial selection, because the action listener that
        // normally does this is attached only below.
        fillFields();
        
        typeCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // The refresh is posted with invokeLater so it runs after the combo has finished
                // dispatching its selection events, when getSelectedPen already returns the new
                // value.
                if (e.getStateChange()==ItemEvent.SELECTED) // po zmene - abych nerefreshoval pretoze nastal uvolneny item
                    SwingUtilities.invokeLater(new FRunnable(EasySUnidPaymentsFrame.class,"Cekani na doplynuti eventu") {
                        public void run() {refresh();}
                    });
            }
        });
        // Button visibility is recomputed at once on each combo action, unlike the list refresh,
        // which is deferred.
        typeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fillFields();
            }
        });
        accountButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The dialog gets a copy of the selected row; setData treats a null row as no
                // selection and clears the item field.
                AccountDialog.showDialog(EasySUnidPaymentsFrame.this,procedure.cloneRow());
            }
        });
        takeBackButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                TakeBackDialog.showDialog(EasySUnidPaymentsFrame.this,procedure.cloneRow());
            }
        });
    }
    
    /**
     * Both buttons need both conditions; for example any other combo value hides them even for a
     * user who has e_backoffice_role.
     */
    private void fillFields() {
        int type=typeCombo.getSelectedPen();
        // aby se mohl volat stored proc. muze mit roli backoffice
        accountButton.setVisible(type==SPN_NEIDENTIFIKOVANO && EasysysUser.isRoleEnabled("e_backoffice_role"));
        takeBackButton.setVisible(type==SPN_NEIDENTIFIKOVANO && EasysysUser.isRoleEnabled("e_backoffice_role"));
    }
    
    /**
     * Called from the combo listener, from setVisible and by both dialogs after they store, so the
     * parameter always matches the current combo value at query time.
     */
    public void refresh() {
        params.setInt("PEN_identifikace",typeCombo.getSelectedPen());
        super.refresh();
    }
    
    /**
     * Reloads the list each time the frame is shown, so a reopened frame does not show stale rows.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) refresh();
    }
    
    /**
     * Shows the selected item's ID read-only next to an account number field, and on OK sends both
     * to the procedure set in the constructor.
     */
    private static class AccountDialog extends EasySDialogFrame {
        /**
         * Built on the first showDialog and reused afterwards; its parent is always the singleton
         * frame, because only that frame opens the dialog.
         */
        private static AccountDialog inst=null;
        
        private EasySUnidPaymentsFrame parent;
        
        private FdbNumberField polozkaField=new FdbNumberField(2,true);
        private RegNumField kontoField=new RegNumField();
        
        private AccountDialog(EasySUnidPaymentsFrame parent) {
            super(res.getString("s6113")+" Easysys",400,300,true);
            this.parent=parent;
            isStartupFrame=false;
            isToolbarFrame=false;
            params.setColumns(new Column[] {
                new FioColumn("ID_bnk_polozka",5),
                new FioColumn("RN_konto",5)
            });
            // Both placeholders are bound from params, which store fills from the two fields just
            // before execute.
            storeProcedure.setProcedure("dbo.banka_polozka_pripsat @ID_bnk_polozka=:ID_bnk_polozka,@RN_konto=:RN_konto",params);
            pane.add(new FdbLabel(res.getString("s6127")),new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
            // Disabled so the item ID can come only from the selected row and not be typed in.
            polozkaField.setEnabled(false);
            pane.add(polozkaField,new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,80,0));
            pane.add(new FdbLabel(res.getString("s7039")),new GridBagConstraints(0,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
            pane.add(kontoField,new GridBagConstraints(1,3,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,80,0));
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    store();
                }
            });
        }
        
        /**
         * setData runs on every call, so a reused dialog always shows the row passed this time
         * rather than the one from its first opening.
         */
        public static void showDialog(EasySUnidPaymentsFrame parent,ReadRow data) {
            if (inst==null) inst=new AccountDialog(parent);
            inst.setData(data);
            AronFrame.addFrame(inst);
        }
        
        private void setData(ReadRow data) {
            if (data==null) { // nezvolen radek
                params.setAllToNull();
                polozkaField.setText("");
                return;
            }
            // ID_bnk_polozka is a hidden column, so it is present in the row even though the table
            // does not show it; the BigDecimal is reduced with longValue, e.g. 1234 becomes the
            // text "1234".
            polozkaField.setText(String.valueOf(data.getBigDecimal("ID_bnk_polozka").longValue()));
        }
        
        /**
         * Reads the item ID back from the disabled field and the account number from kontoField,
         * runs the procedure and waits for its dataset to open before closing. Only then is the
         * parent refreshed, so the list is re-queried after the change.
         */
        private void store() {
            params.setLong("ID_bnk_polozka",polozkaField.getLongNumber());
            params.setLong("RN_konto",kontoField.getLongNumber());
            storeProcedure.execute();
            storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            close();
            parent.refresh();
        }
    }
    
    /**
     * Prefills a target account, bank code and the three symbols from the selected row for the
     * user to adjust, then sends the item ID and those five values to the procedure set in jbInit.
     */
    private static class TakeBackDialog extends EasySDialogFrame {
        private static TakeBackDialog inst=null;
        
        private EasySUnidPaymentsFrame parent;
        
        private FdbNumberField polozkaField=new FdbNumberField(2,true);
        private FdbTextField cisloUctuCilField=new FdbTextField(); // cislo-uctu-cil
        private FdbTextField kodBankyCilField=new FdbTextField(); // kod-banky-cil
        private FdbTextField vsField=new FdbTextField();
        private FdbTextField ksField=new FdbTextField();
        private FdbTextField ssField=new FdbTextField();

        private TakeBackDialog(EasySUnidPaymentsFrame parent,ReadRow data) {
            super(res.getString("s6116"),400,300,true);
            this.parent=parent;
            try {
                jbInit();
            } catch(Exception ex) {
                err.message("Chyba při počáteční inicializaci",ex);
            }
        }

        /**
         * Declares six parameters, one for each placeholder in the procedure call, and lays out
         * the read-only item ID above the editable fields.
         */
        private void jbInit() throws Exception {
            params.setColumns(new Column[] {
                new FioColumn("ID_bnk_polozka",5),
                new FioColumn("cislo_uctu_cil"),
                new FioColumn("kod_banky_cil"),
                new FioColumn("v_symbol"),
                new FioColumn("k_symbol"),
                new FioColumn("s_symbol")
            });
            storeProcedure.setProcedure("dbo.banka_polozka_vratit @ID_bnk_polozka=:ID_bnk_polozka,@cislo_uctu_cil=:cislo_uctu_cil,@kod_banky_cil=:kod_banky_cil,@v_symbol=:v_symbol,@k_symbol=:k_symbol,@s_symbol=:s_symbol",params);
            pane.add(new FdbLabel(res.getString("s6127")),new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
            polozkaField.setEnabled(false);
            pane.add(polozkaField,new GridBagConstraints(1,1,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,80,0));
            pane.add(new FdbLabel(res.getString("s109")),new GridBagConstraints(0,4,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
            pane.add(cisloUctuCilField,new GridBagConstraints(1,4,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,80,0));
            // Placed in column 2 of the same row as the account number, so the account and the
            // bank code sit side by side.
            pane.add(kodBankyCilField,new GridBagConstraints(2,4,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,20,0));
            pane.add(new FdbLabel(res.getString("s426")),new GridBagConstraints(0,6,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
            pane.add(vsField,new GridBagConstraints(1,6,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,20,0));
            pane.add(new FdbLabel(res.getString("s427")),new GridBagConstraints(0,7,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
            pane.add(ksField,new GridBagConstraints(1,7,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,20,0));
            pane.add(new FdbLabel(res.getString("s428")),new GridBagConstraints(0,8,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
            pane.add(ssField,new GridBagConstraints(1,8,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,20,0));
            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    store();
                }
            });
        }
        
        public static void showDialog(EasySUnidPaymentsFrame parent,ReadRow data) {
            if (inst==null) inst=new TakeBackDialog(parent,data);
            inst.setData(data);
            AronFrame.addFrame(inst);
        }

        /**
         * Reused dialogs get their fields overwritten on every opening, so values edited for one
         * row do not carry over to the next.
         */
        private void setData(ReadRow data) {
            if (data==null) { // nezvolen radek
                params.setAllToNull();
                polozkaField.setText("");
                cisloUctuCilField.setText("");
                kodBankyCilField.setText("");
                return;
            }
            polozkaField.setText(String.valueOf(data.getBigDecimal("ID_bnk_polozka").longValue()));
            // The default target is the row's counterparty account and bank code, taken from
            // proti_cislo_uctu and proti_kod_banky.
            cisloUctuCilField.setText(data.getString("proti_cislo_uctu"));
            kodBankyCilField.setText(data.getString("proti_kod_banky"));
            vsField.setText(data.getString("v_symbol"));
            ksField.setText(data.getString("k_symbol"));
            ssField.setText(data.getString("s_symbol"));
        }
        
        /**
         * The text fields are sent exactly as typed. The order is the same as in AccountDialog:
         * execute, wait for the dataset, close, then refresh the parent.
         */
        private void store() {
            params.setLong("ID_bnk_polozka",polozkaField.getLongNumber());
            params.setString("cislo_uctu_cil",cisloUctuCilField.getText());
            params.setString("kod_banky_cil",kodBankyCilField.getText());
            params.setString("v_symbol",vsField.getText());
            params.setString("k_symbol",ksField.getText());
            params.setString("s_symbol",ssField.getText());
            storeProcedure.execute();
            storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            close();
            parent.refresh();
        }
    }

}
