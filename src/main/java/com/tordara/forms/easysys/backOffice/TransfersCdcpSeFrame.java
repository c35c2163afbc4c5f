/*
 * Lists records from a view procedure filtered by a date range and by a status chosen in
 * stavCombo. Each row has a button that, after confirmation and a required note, runs a second
 * procedure for that row's ID_pokyn and then re-executes the list. Both procedures share one
 * params dataset: refresh writes DAT_od, DAT_do and PEN_stav_prevod, and the row button writes
 * ID_pokyn and S255_poznamka. The frame is a lazily built singleton.
 */
package com.tordara.forms.easysys.backOffice;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioInputDialog;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.easysys.EasysysComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;

public class TransfersCdcpSeFrame extends EasySInternalFrame {
    private static TransfersCdcpSeFrame instance=null;
    
    private FdbDateField fromField=new FdbDateField();
    private FdbDateField toField=new FdbDateField();
    private EasysysComboBox stavCombo=new EasysysComboBox("CSS");
    
    private TransfersCdcpSeFrame() {
        super(res.getString("s9357"),"transfers_cdcp_se");
        try {
            jbInit();
        } catch(Exception ex) {
            err.message("Chyba při počáteční inicializaci",ex);
        }
    }
    
    private void jbInit() {
        params.setColumns(new Column[] {
            new FioColumn("PEN_stav_prevod"),
            new FioColumn("DAT_od"),
            new FioColumn("DAT_do"),
            new FioColumn("ID_pokyn"),
            new FioColumn("S255_poznamka")
        });
        procedure.setProcedure("dbo.gui_view_pkn_cdcp_se_prevod @PEN_stav_prevod=:PEN_stav_prevod,@DAT_od=:DAT_od,@DAT_do=:DAT_do",params);
        // Built once over the shared params, so at execute time it reads whatever ID_pokyn and
        // S255_poznamka the click handler has just written.
        final EasySProcedure pokynProc=new EasySProcedure("dbo.gui_generuj_cdcp_se_cbl @ID_pokyn=:ID_pokyn,@S255_poznamka=:S255_poznamka",params);
        // Created before setColumns so the button renderer can attach to it; it is then passed as
        // the last visible column.
        final FioColumn pokynColumn=new FioColumn(res.getString("s2643"));
        new FioButtonRenderer(table,res.getString("s9359"),FioButtonRenderer.ACT_WARNING) {
            public void click(MouseEvent me) {
                // Asks a different confirmation depending on whether DAT_clearstream is null in
                // the current row; any answer other than YES returns without changing anything.
                if (procedure.isNull("DAT_clearstream")) {
                    if (FioMessage.showQuestionDialog(res.getString("s9711"))!=FioMessage.YES) return;
                }
                else if (FioMessage.showQuestionDialog(res.getString("s9925"))!=FioMessage.YES) return;
                params.setStringFio("S255_poznamka",FioInputDialog.showDialog(res.getString("s9359"),
                        res.getString("s1299"),""));
                params.setLong("ID_pokyn",procedure.getLong("ID_pokyn"));
                // Nothing runs if the note is null in params after the input dialog, so a note is
                // required for the action.
                if (!params.isNull("S255_poznamka")) {
                    pokynProc.execute();
                    // The second procedure runs first, then the list procedure is executed with
                    // pokynProc as its argument, so the table is re-queried after the change.
                    procedure.execute(pokynProc);
                }
            }
        }.setToColumn(pokynColumn);
        procedure.setColumns(new Column[] {
            FioColumn.getSmerColumn(16),
            FioColumn.getEasysysPokynColumn(table),
            new FioColumn("ciocli",16,res.getString("s7613")),
            new FioColumn("DAT_zalozeno",13,fTime,res.getString("s9358")),
            new FioColumn("DAT_clearstream",13,fTime),
            new FioColumn("USR_clearstream",16),
            new FioColumn("DAT_se",13,fTime),
            new FioColumn("USR_se",16),
            new FioColumn("DAT_vyrizeno",13,fTime,res.getString("s1625")),
            new FioColumn("USR_vyrizeno",16,res.getString("s1626")),
            FioColumn.getMessageColumn(table,"S255_poznamka",res.getString("s222")),
            pokynColumn
        });
        // ID_pokyn stays hidden but is fetched with each row, because the click handler reads it
        // through procedure.getLong.
        procedure.setHiddenColumns(new Column[] {
            new FioColumn("PEN_stav_prevod"),
            new FioColumn("ID_pokyn")
        });
        
        stavCombo.addNewRow();
        topPanel.add(new FdbLabel(res.getString("s126")),new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        topPanel.add(fromField,new GridBagConstraints(1,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        topPanel.add(new FdbLabel(res.getString("s2631")),new GridBagConstraints(2,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        topPanel.add(toField,new GridBagConstraints(3,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        topPanel.add(new FdbLabel(res.getString("s163")),new GridBagConstraints(4,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        topPanel.add(stavCombo,new GridBagConstraints(5,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        topPanel.add(FdbButton.createShowButton(this),new GridBagConstraints(6,0,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
    }
    
    /**
     * Builds the frame on the first call and returns that same object on every later call.
     */
    public static TransfersCdcpSeFrame getInstance() {
        if (instance==null) instance=new TransfersCdcpSeFrame();
        return instance;
    }
    
    /**
     * If a date field fails to parse, FormatException skips super.refresh, so the table keeps its
     * previous rows, although a date set before the failure may already be in params.
     */
    public void refresh() {
        try {
            fromField.setParam(params,"DAT_od");
            toField.setParam(params,"DAT_do");
            stavCombo.setPenParam(params,"PEN_stav_prevod");
            super.refresh();
        } catch(FormatException e) {
            err.message(ErrHandler.MES_BAD_DATE,e); // Chybne zadane datum
        }
    }
}
