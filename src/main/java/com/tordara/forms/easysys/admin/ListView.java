/*
 * Shows a table fed by a caller-supplied query, with id, suid, fullname, uid and srid hidden. Each
 * refresh fills the table and waits until the dataset is open. It then appends a row and registers
 * this view once on both the row and column selection models. getSelected reads the name column
 * from the same procedure.
 */
package com.tordara.forms.easysys.admin;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListView extends FioForm implements ListSelectionListener
{
    protected EasySProcedure procedure = new EasySProcedure();
    protected FdbTable       table;
    protected ManagerFrame   parent;

    protected static Insets ins0 = new Insets(0,0,0,0);

    /**
     * tname names the table and sql becomes the procedure text with no parameters. parent is only
     * stored for subclasses.
     */
    public ListView(ManagerFrame parent, String tname, String sql) {
        super();

        this.parent = parent;
        table       = new FdbTable(tname);

        table.setProcedure(procedure);

        procedure.setProcedure(sql);
        procedure.setHiddenColumns(new Column[] { 
                new FioColumn("id"   ), new FioColumn("suid"),
                new FioColumn("fullname"), new FioColumn("uid"),new FioColumn("srid")
        });

        this.setLayout(new GridBagLayout());
        // With weights 1,1 the table takes the whole view.
        this.add(table, new GridBagConstraints(0,0, 1,1, 1,1, 
           GridBagConstraints.WEST, GridBagConstraints.BOTH, ins0, 0,0) );
    }

    /** Refresuje okno */
    @Override
	public void refresh() {
        super.refresh();

        table.fillFromDb();
        // addNextRow needs an open dataset, so the wait comes first.
        procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);  // wait until procedure is opened
        procedure.addNextRow();

        // Removing before adding keeps exactly one registration on each selection model, even
        // though refresh may run many times.
        table.getSelectionModel().removeListSelectionListener(this);
        table.getSelectionModel().addListSelectionListener(this);
        table.getColumnModel().getSelectionModel().removeListSelectionListener(this);
        table.getColumnModel().getSelectionModel().addListSelectionListener(this);
    }



    /**
     * Returns the name value the procedure currently holds, which depends on the dataset's current
     * row.
     */
    public String getSelected() { return procedure.getString("name"); }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (e.getSource() == table.getSelectionModel() && e.getValueIsAdjusting()) { }
    }
}
