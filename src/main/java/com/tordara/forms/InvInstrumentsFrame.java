/*
 * Shows an internal frame that lists rows from a stored procedure for a chosen date and contract
 * type code, with a print button on each row. refresh copies the date field and combo selection
 * into the shared params before the base refresh runs the listing procedure. Clicking a row's
 * button reads that row's account and currency from procedure and calls makePrint. makePrint
 * reuses the same params object to look up a statement, shows a server error message if the lookup
 * flags one, and otherwise runs a second procedure and prints a PortListStatement.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.statement.PortListStatement;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.sql.Date;

public class InvInstrumentsFrame extends FioInternalFrame{
    /**
     * Single frame, created lazily by getInstance and returned on every later call.
     */
    private static InvInstrumentsFrame instance = null;
    private FdbDateField dateField=new FdbDateField();
    
    /**
     * The numeric codes listed here are the same values the print handler compares PEN_smlouva_typ
     * against.
     */
    private FdbComboBox typeCombo=new FdbComboBox("'SML', 101, 102, 105, 107, 108, 109");
    
    private InvInstrumentsFrame() {
        super(res.getString("s4988"),"inv_instruments");
        // Failures are reported through err rather than thrown, so getInstance still caches and
        // returns the frame even if jbInit stopped partway.
        try{
            jbInit();
        }catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }
    
    private void jbInit() {
        // ID_vypis and spid are not bound by the listing call; they are declared so makePrint can
        // store the lookup results in params and bind them in the error-message procedure.
        params.setColumns(new Column[]{
            new FioColumn("PEN_smlouva_typ"),
            new FioColumn("DAT_kdy"),
            new FioColumn("ID_klient_ucet"),
            new FioColumn("ID_vypis"),
            new FioColumn("spid",4)
        });
        procedure.setProcedure("fioowner.aron_vyp_view_debety @seskey=:seskey,@PEN_smlouva_typ=:PEN_smlouva_typ,@DAT_kdy=:DAT_kdy",params);
        FioColumn tColumn=new FioColumn("t");
        tColumn.setToolTip(res.getString("s4989"));
        FioButtonRenderer fbr=new FioButtonRenderer(table){
            @Override
            public void click(MouseEvent me) {
                // dz selects the statement variant by contract type
                boolean dz=true;
                // dz ends false only for types 102, 105 and 107; every other type, including 101
                // with any PEN_hodnota, leaves it true, e.g. 108 gives true and 105 gives false.
                if(params.getInt("PEN_smlouva_typ")==101 && procedure.getInt("PEN_hodnota")==21){
                    dz=true;
                }
                if((params.getInt("PEN_smlouva_typ")==102) || (params.getInt("PEN_smlouva_typ")==105) || (params.getInt("PEN_smlouva_typ")==107)){
                    dz=false;
                }
                if((params.getInt("PEN_smlouva_typ")==108) || (params.getInt("PEN_smlouva_typ")==109)){
                    dz=true;
                }
                // ID_mena is narrowed to int here and widened back to long by makePrint's
                // parameter, so values outside the int range would wrap.
                int idMena=(int)(procedure.getLong("ID_mena"));
                // The date comes from params, i.e. the one last set by refresh, not from the
                // clicked row.
                makePrint(procedure.getLong("ID_klient_ucet"),params.getDate("DAT_kdy"),idMena,dz);
            }
        };
        fbr.setIcon("com/tordara/pictures/print.png");
        fbr.setToColumn(tColumn);
        procedure.setColumns(new Column[]{
            tColumn,
            FioColumn.getKlientColumn(table),
            new FioColumn("cislo_ou",16,res.getString("s1708")),
            new FioColumn("DAT_platny_od",13,fDate,res.getString("s3919")),
            new FioColumn("DAT_verze",13,fDate,res.getString("s1413")),
            new FioColumn("DAT_platny_do",13,fDate,res.getString("s3761")),
            new FioColumn("USR_kdo",16,res.getString("s188"))
        });
        procedure.setHiddenColumns(new Column[]{
            new FioColumn("old_klient_id"),
                new FioColumn("ID_pobocka_fio"),
                new FioColumn("ID_klient_smlouva"),
                new FioColumn("PEN_smlouva_typ"),
                new FioColumn("PEN_klic"),
                new FioColumn("PEN_hodnota"),
                new FioColumn("ID_hodnota"),
                new FioColumn("PEN_stav"),
                new FioColumn("ID_klient_ucet"),
                new FioColumn("ID_mena")
        });
        topPanel.add(new FdbLabel(res.getString("s1100")),new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s117")),new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(dateField,new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(typeCombo,new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));         
        topPanel.add(FdbButton.createShowButton(this),new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));
    }
    
    public static InvInstrumentsFrame getInstance(){
        if (instance==null)instance=new InvInstrumentsFrame();
        return instance;
    }
    
    public void refresh() {
        try{
            // If reading either input throws FormatException, super.refresh is skipped and the
            // error is shown as a bad parameter.
            dateField.setParam(params, "DAT_kdy");     
            params.setInt("PEN_smlouva_typ",typeCombo.getSelectedPen());
            super.refresh();
        }catch (FormatException fe){
            err.showMessage(ErrHandler.MES_BAD_PARAM,fe);
        }
    }
     
    private void makePrint(long idKlient, Date date,long idMena,boolean dz){
        //findVypis
        params.setDate("DAT_kdy",date);
        // Writing into the shared params means ID_klient_ucet stays set after printing; DAT_kdy
        // receives the value already held there.
        params.setLong("ID_klient_ucet",idKlient);
        FioProcedure proc=FioProcedureManager.get().newFioProcedure("fioowner.aron_vyp_debet_find_vypis @seskey=:seskey,@ID_klient_ucet=:ID_klient_ucet,@DAT_kdy=:DAT_kdy",params);
        proc.execute();
        // Both values must be copied into params before the error check, because the error-message
        // procedure binds ID_vypis and spid from params.
        params.setLong("ID_vypis",proc.getLong("ID_vypis"));
        params.setInt("spid",proc.getInt("spid"));
        // When the lookup reports FLG_error equal to 1, the server's message is shown and nothing
        // is printed.
        if(proc.getInt("FLG_error")==1){
            FioProcedure errProcedure=FioProcedureManager.get().newFioProcedure();
            errProcedure.setProcedure("fioowner.aron_vyp_err_msg_view @seskey=:seskey,@ID_vypis=:ID_vypis, @spid=:spid, @ID_klient_ucet=:ID_klient_ucet",params);
            errProcedure.execute();
            err.showMessage(errProcedure.getString("err_msg"));
            return;
        }
        // The statement is built with ID_vypis from the lookup but with spid from this second
        // procedure, not the spid stored in params.
        FioProcedure statProc=FioProcedureManager.get().newFioProcedure("fioowner.aron_vyp_kl_ttl_stary @seskey=:seskey,@ID_vypis=:ID_vypis,@ID_klient_ucet=:ID_klient_ucet",params);
        statProc.execute();
        (new PortListStatement(proc.getLong("ID_vypis"), statProc.getInt("spid"),params.getLong("ID_klient_ucet"),idMena,dz)).print();
    }
            
}
