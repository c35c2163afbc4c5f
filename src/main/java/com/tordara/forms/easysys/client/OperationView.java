/*
 * Shows, in a table, the operations of one registration within a date range and, optionally, for
 * one bond. setId stores the registration number, sets default dates and allows a refresh. refresh
 * copies the dates and the chosen bond's ISIN into params and fills the table from
 * dbo.op_gui_operace_view_reg. params, procedure, canRefresh and r are inherited from View. clear
 * also closes the procedure.
 */
package com.tordara.forms.easysys.client;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.easysys.EasysysBondFinder2;
import com.tordara.util.FDate;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Date;

public class OperationView extends View {
    
    /**
     * Filled from procedure, which the constructor assigns to it.
     */
    private FdbTable table = new FdbTable("easysys_operation_registration","",3);
    /**
     * Start of the date range. setId gives it a default, and refresh sends it as DAT_od.
     */
    private FdbDateField fromField = new FdbDateField();

    /** Do. */
    private FdbDateField toField = new FdbDateField();
    /**
     * An id below 1 is treated as no bond chosen, so refresh sends isin as null.
     */
    private EasysysBondFinder2 bondFinder = new EasysysBondFinder2(1);
   
    
    
    /**
     * params holds the four procedure arguments. The visible columns give each result field a
     * width, a format and a header. The hidden columns name result fields passed as hidden. The
     * filter row holds the dates and the show button, the next row holds the bond finder, and the
     * table takes the remaining space.
     */
    public OperationView(){
        super(new GridBagLayout());

        params.setColumns(new Column[] {
                new FioColumn("RN_registrace"),
                new FioColumn("DAT_od"),
                new FioColumn("DAT_do"),
                new FioColumn("isin"),
        });
        
        procedure.setProcedure(
                "dbo.op_gui_operace_view_reg @RN_registrace=:RN_registrace,@DAT_od=:DAT_od,@DAT_do=:DAT_do,@isin=:isin"
                , params);
        table.setProcedure(procedure);
        procedure.setColumns(new Column[] {
                new FioColumn("bic",16,res.getString("s2145")),
                FioColumn.getSmerColumn(16),
                FioColumn.getEasysysPokynColumn(table),
                new FioColumn("ciocli",16,res.getString("s7613")),
                new FioColumn("DAT_obchod",13,fTime,res.getString("s214")),
                new FioColumn("typ_pokynu",16,res.getString("s1645")),
                new FioColumn("isin",16,res.getString("s378")),
                new FioColumn("PCS_mnozstvi",7,fdf0,res.getString("s198")),
                new FioColumn("AMO_cena",7,fdf,res.getString("s202")),
                new FioColumn("AMO_objem",7,fdf,res.getString("s526")),
                new FioColumn("AMO_poplatek",7,fdf,res.getString("s1784")),
                new FioColumn("DAT_vyporadani",13,fTime,res.getString("s4904")),
                new FioColumn("RN_ucastnik",16,res.getString("s7498")),
                new FioColumn("trh_popis",16,res.getString("s192")),
                new FioColumn("poznamka",16,res.getString("s222")),
                
        });
        procedure.setHiddenColumns(new Column[] {
                new FioColumn("ID_operace"),
                new FioColumn("ID_generace"),
                new FioColumn("PEN_segment"),
                new FioColumn("ID_ucastnik"),
                new FioColumn("PEN_druh_pokynu"),
                new FioColumn("ID_pokyn")
        });
        
        FioForm menuPanel = new FioForm(new GridBagLayout());
        menuPanel.add(new FdbLabel(res.getString("s126")),
                new GridBagConstraints(0,r,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
        menuPanel.add(fromField,
                new GridBagConstraints(1,r,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
        menuPanel.add(new FdbLabel(res.getString("s2631")),
                new GridBagConstraints(2,r,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
        menuPanel.add(toField,
                new GridBagConstraints(3,r,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
        
        menuPanel.add(FdbButton.createShowButton(this),
                new GridBagConstraints(5,r,1,1,0,0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0));
        // r is an inherited field, so this increment also changes its value for any later use.
        r++;
        
        menuPanel.add(bondFinder,
                new GridBagConstraints(0,r,6,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
        
        add(menuPanel,
                new GridBagConstraints(0,0,1,1,0.1,0,GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,insets,0,0));
        add(new FdbScrollPane(table),
                new GridBagConstraints(0,1,1,1,0.1,0.1,GridBagConstraints.WEST,GridBagConstraints.BOTH,insets,0,0));
        
    }

    /**
     * Sets the registration and the default range without querying. The start date is the current
     * date moved by ClientEasysFrame.daysBefore days through FDate.addDays. canRefresh is set true
     * so a later refresh is allowed.
     */
    void setId(long id){
        params.setLong("RN_registrace",id);
        canRefresh=true;
        fromField.setDate(FDate.addDays(new Date(),ClientEasysFrame.daysBefore));
        toField.setDate();
    }
    
    
    
    /**
     * Besides the inherited clearing, closes the query procedure.
     */
    public void clear() {
        super.clear();
        procedure.close();
    }
    
    /**
     * Both dates are copied into params before the table is filled. A bond id below 1 means no
     * bond is chosen, and isin is then sent as null. If a date fails to parse, the error is
     * reported and the table is not filled.
     */
    public void refresh() {
        // Reset first, so even a date that fails to parse leaves canRefresh false.
        canRefresh=false;
        
        try{
            fromField.setParam(params,"DAT_od");
            toField.setParam(params,"DAT_do");
            // Sends isin as an assigned null, so the procedure receives an explicit null when no
            // bond is chosen.
            if(bondFinder.getId()<1){
                params.setAssignedNull("isin");
            }else{
               params.setString("isin",bondFinder.getIsin());
            }
        }catch(FormatException ex){
            err.message(ErrHandler.MES_BAD_DATE,ex);
            return;
        }
        // Runs only after all parameters are set, since the table reads them through procedure
        // when it fills.
        table.fillFromDb();
        super.refresh();
    }
    
    
}
