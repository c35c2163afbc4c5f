/*
 * Lists the procedures returned by dbo.ufi_proc_list and opens a UniversalEasysysFrame for the
 * selected one, either from the Create button or by double-clicking a row. The single shared
 * instance reruns the list each time it is made visible. getFrames reads the same procedure's
 * result set through a separate view. It builds UnivFrameItem entries for the names that start
 * with a given prefix, executing the procedure first if it has not run yet.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSetView;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.util.UnivFrameItem;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Universal dialog for EasySys procedures
 */
public class UniversalEasysysDialog extends EasySDialogFrame {

    /**
     * Shared instance, made lazily by either showDialog or getInstance.
     */
    private static UniversalEasysysDialog instance = null;
    private final FdbButton createButton = new FdbButton(res.getString("s3391"));
    private final EasySProcedure procedure = new EasySProcedure("dbo.ufi_proc_list", params);

    private UniversalEasysysDialog() {
        super(res.getString("s3390") + " Easysys");
        menuForm = 8;
        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    private void jbInit() {
        params.setColumns(new Column[]{
            new FioColumn("name"),
            new FioColumn("comment"),
            new FioColumn("id", 5),
        });

        procedure.setColumns(new Column[]{
            new FioColumn("name", 16, res.getString("s1431")),
            new FioColumn("comment", 16, res.getString("s1426")),
        });

        // id is kept out of the visible columns but stays in the dataset, where the Create action
        // and getFrames read it.
        procedure.setHiddenColumns(new Column[]{
            new FioColumn("id", 5),
        });

        table = new FdbTable("uf_table");
        table.connectionType = connectionType;

        table.setProcedure(procedure);

        // Any click count above one, such as a double-click, acts like pressing Create for the
        // current row.
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                if (me.getClickCount() > 1)
                    createButton.doClick();
            }
        });

        pane.add(new FdbLabel(res.getString("s1781")), new GridBagConstraints(0, 0, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        pane.add(new FdbScrollPane(table), new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1
            , GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

        pane.add(createButton, new GridBagConstraints(0, 2, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        createButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Name and id come from the current row. The flag passed is true only when the
                // row's comment ends with "!".
                AronFrame.addFrame(UniversalEasysysFrame.getInstance(
                        procedure.getString("name"),
                        procedure.getLong("id"),
                        procedure.getString("comment").endsWith("!")));
            }
        });
    }

    /**
     * Each time the dialog is shown, the list is reloaded from the procedure.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) refresh();
    }

    public static void showDialog() {
        if (instance == null) instance = new UniversalEasysysDialog();
        AronFrame.addFrame(instance);
    }

    public static UniversalEasysysDialog getInstance() {
        if (instance==null) instance = new UniversalEasysysDialog();
        return instance;
    }

    /**
     * Returns an empty array when no name matches. An empty prefix matches every row, since every
     * string starts with it.
     */
    public UnivFrameItem[] getFrames(String prefix) {
        // The procedure runs here only if it has never been executed, and the call blocks until
        // its dataset is open, so rowCount below sees the loaded rows.
        if (!procedure.wasExecuted()) {
            procedure.execute();
            procedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
        }
        // Iterating a cloned view moves its own cursor rather than the table's. The finally block
        // closes it even if reading a row fails.
        DataSetView dsv = procedure.getDataSet().cloneDataSetView();
        Vector<UnivFrameItem> frames = new Vector<UnivFrameItem>();
        try {
            int n = dsv.rowCount();
            for (int i=0;i<n;i++) {
                dsv.goToRow(i);
                String name = dsv.getString("name");
                if (name.startsWith(prefix))
                    frames.add(new UnivFrameItem(name, dsv.getLong("id")));
            }
        } finally {
            dsv.close();
        }
        return frames.toArray(new UnivFrameItem[frames.size()]);
    }
}
