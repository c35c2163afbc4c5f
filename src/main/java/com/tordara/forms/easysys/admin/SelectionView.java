/*
 * Table view over a caller-supplied query with two parameters, left and right, and a fixed set of
 * hidden id and status columns. Each setter stores its value, or an assigned null for a null or
 * blank argument, then refreshes, which refills the table from the database. setBoth updates both
 * parameters with a single refresh.
 */
package com.tordara.forms.easysys.admin;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class SelectionView extends FioForm
{
    protected EasySProcedure   procedure = new EasySProcedure();
    protected FioParams        param     = new FioParams();
    protected FdbTable         table;

    protected static Insets ins0 = new Insets(0,0,0,0);

    public SelectionView( String tname, String sql) {
        super();
 
        table = new FdbTable(tname);
        table.setProcedure(procedure);

        // The query passed in may bind :left and :right, since these are the only params the
        // procedure gets.
        param.setColumns(new Column[] { 
                    new FioColumn("left"), new FioColumn("right") });

        procedure.setProcedure(sql,param);
        procedure.setHiddenColumns(new Column[] { 
                new FioColumn("grid"),   new FioColumn("status"),new FioColumn("pkgid"), new FioColumn("procid"),
                new FioColumn("suid"),   new FioColumn("srid"),  new FioColumn("object"), new FioColumn("object_info1"),
                new FioColumn("uid"),
                new FioColumn("id") });

        this.setLayout(new GridBagLayout());
        // The table fills the view.
        this.add(table, new GridBagConstraints(0,0, 1,1, 1,1, 
           GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0,0) );

    }

    /** Refresuje okno */
    @Override
	public void refresh() {
        super.refresh();

        table.fillFromDb();
    }
    
    public void setLeft(String left) { 
        // Example: null, "" or "  " set left to assigned null, while " a " is stored untrimmed.
        // Either way the table refreshes right away.
        if (left==null || left.trim().equals("")) param.setAssignedNull("left");
        else                                      param.setString("left",left); 
        refresh();
    }

    public void setRight(String right) {
        if (right==null || right.trim().equals("")) param.setAssignedNull("right");
        else                                        param.setString("right",right); 
        refresh();
    }
    
    /**
     * Use this instead of setLeft followed by setRight, which would query twice, once with a
     * half-updated pair.
     */
    public void setBoth(String left, String right) { 
        if (left==null || left.trim().equals(""))   param.setAssignedNull("left");
        else                                        param.setString("left",left); 
        if (right==null || right.trim().equals("")) param.setAssignedNull("right");
        else                                        param.setString("right",right); 
        refresh();
    }
}
