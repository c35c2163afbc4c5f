/*
 * Maintains dividend and share-split records for one security in a single shared window. refresh
 * copies the bond finder and the date range into params and reruns the select. The add and split
 * buttons read the bond and their own fields into params, run a newly built procedure and refresh
 * once it has loaded. The X column deletes a row by its ID_cenina and version stamp. Every
 * procedure here shares the one params object, so each action writes to its own columns.
 * getInstance sets the bond on every call, which lets the caller choose the security shown.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.BondFinder;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FRunnable;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Okno pro správu dividend.
 */

public class DividendFrame extends FioInternalFrame {

    /**
     * Built on the first getInstance call and reused afterwards.
     */
    private static DividendFrame instance = null;

    private FdbDateField fromField = new FdbDateField();
    private FdbDateField toField = new FdbDateField();
    /**
     * Supplies the ID_cenina used by the list, add and split steps. It is constructed with
     * fromField.
     */
    private BondFinder bondFinder = new BondFinder(1, fromField);

    /**
     * Inputs of the add row: the effective date and the dividend amount.
     */
    private FdbDateField efectField = new FdbDateField();
    private FdbNumberField valueField = new FdbNumberField(3);

    /**
     * Inputs of the split row: the effective date and the old and new share counts.
     */
    private FdbDateField splitField = new FdbDateField();
    private FdbNumberField oldField = new FdbNumberField();
    private FdbNumberField newField = new FdbNumberField();



    /**
     * Private, so only getInstance creates the frame. An exception from jbInit is reported through
     * err, and the frame may then be only partly built.
     */
    private DividendFrame() {
        super( res.getString("s5015"), "DIVIDEND");
        try {
            jbInit();
        }
        catch(Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    private void jbInit() {
        // The select reads ID_cenina, DAT_od and DAT_do. DAT_div and AMO_value feed the add step,
        // DAT_split, AMO_old and AMO_new feed the split step, and ID_del and DAT_verze feed only
        // the delete.
        params.setColumns(new Column [] {
            new FioColumn("ID_cenina"),
            new FioColumn("DAT_od"),
            new FioColumn("DAT_do"),
            new FioColumn("DAT_div"),
            new FioColumn("AMO_value"),
            new FioColumn("DAT_split"),
            new FioColumn("AMO_old"),
            new FioColumn("AMO_new"),
            new FioColumn("ID_del"),
            new FioColumn("DAT_verze", 15)
        });

        // Selects the records of one bond whose dates fall within the from and to range held in
        // params.
        procedure.setProcedure("fioowner.aron_cp_dividenda_sel @seskey=:seskey," +
                "@aID_cenina=:ID_cenina,@aDAT_od=:DAT_od,@aDAT_do=:DAT_do", params);

        // Built once and bound to the shared params. Each click sets ID_del and DAT_verze there
        // before running it.
        final FioProcedure delProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_cp_dividenda_del @seskey=:seskey," +
                "@aID_cenina=:ID_del,@aDAT_verze=:DAT_verze", params);

        // The column object is created before the renderer so that the same instance can be placed
        // first in procedure's column list below.
        final FioColumn xColumn = new FioColumn("x");
        new FioButtonRenderer(table, "X"){
            public void click(MouseEvent me) {
                // Any answer other than YES returns without touching params.
                if(FioMessage.showQuestionDialog(res.getString("s4392")) != FioMessage.YES){
                    return;
                }
                // The clicked row's ID_cenina goes into its own param, so the filter value in
                // params stays. The add and split buttons read the bond from the bond finder.
                params.setLong("ID_del", procedure.getLong("ID_cenina"));
                // Read with getTimestamp so the time of day is kept. The delete is given only
                // the row's ID_cenina and this version stamp.
                params.setDate("DAT_verze", procedure.getTimestamp("DAT_verze"));

                delProc.execute();
                procedure.execute(delProc);
            }
        }.setToColumn(xColumn);

        // The session key column and X lead the list. DAT_verze is shown with fTime, the dividend
        // with fdf4 and both counts with fdf. ID_cenina is hidden but still read by the X click.
        procedure.setColumns(new Column [] {
            FioColumn.getSeskey(),
            xColumn,
            new FioColumn("DAT_verze", 15, fTime, res.getString("s1276")),
            new FioColumn("S10_symbol", 16, res.getString("s165") ),
            new FioColumn("S3_exchange", 16, res.getString("s2403")),
            new FioColumn("DAT_effective", 13, fDate, res.getString("sjs712")),
            new FioColumn("AMO_dividenda", 7, fdf4, res.getString("s1283")),
            new FioColumn("DAT_kdy", 13, fDate, res.getString("s1390")),
            new FioColumn("USR_kdo", 16, res.getString("s188")),
            new FioColumn("AMO_pocet_old", 7, fdf, res.getString("s5017")),
            new FioColumn("AMO_pocet_new", 7, fdf, res.getString("s5018"))
        });
        procedure.setHiddenColumns(new Column [] {
            new FioColumn("DIN_effective"),
            new FioColumn("ID_cenina")
        });



        // In the top row the from label and field take columns 0 and 1, the to label and field
        // take 2 and 3, and the show button sits east in column 4. The bond finder spans all five
        // columns of row 1 and alone takes extra width.
        topPanel.add(new FdbLabel(res.getString("s126")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        topPanel.add(new FdbLabel(res.getString("s1243")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        topPanel.add(fromField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        topPanel.add(toField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

        topPanel.add(bondFinder, new GridBagConstraints(0, 1, 5, 1, 0.1, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));


        FdbButton addButton = new FdbButton(res.getString("s5012"),
            res.getString("s4391"), "com/tordara/pictures/plus.png");

        // Sets ID_cenina from the bond finder, then DAT_div and AMO_value. A new add procedure is
        // built and run on each click. invokeAfterLoaded queues refresh so the list is reloaded
        // only after the add has loaded, not at once.
        addButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                // A FormatException from any field is thrown before the procedure is built, so
                // nothing is added.
                try{
                    bondFinder.setParam(params, "ID_cenina");
                    efectField.setParam(params, "DAT_div");
                    valueField.setParam(params, "AMO_value");
                    FioProcedure addProcedure = FioProcedureManager.get().newFioProcedure(
                            "fioowner.aron_cp_dividenda_add @seskey=:seskey,@aID_cenina=:ID_cenina," +
                            "@aDAT_effective=:DAT_div,@aAMO_dividenda=:AMO_value", params);
                    addProcedure.execute();
                    addProcedure.invokeAfterLoaded(new FRunnable(DividendFrame.class, "Cekani na proceduru"+addProcedure.query()) {
                        public void run() {
                            refresh();
                        }
                    }, false);
                }catch(FormatException fe){
                    err.showMessage(ErrHandler.MES_BAD_PARAM, fe);
                }
            }
        });


        FdbButton splitButton = new FdbButton(res.getString("s5013"));
        splitButton.setIcon("com/tordara/pictures/plus.png");
        // Follows the same flow as the add button, using the split date and the old and new
        // counts. It also writes ID_cenina, which refresh later writes again from the same finder.
        splitButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                try{
                    bondFinder.setParam(params, "ID_cenina");
                    splitField.setParam(params, "DAT_split");
                    oldField.setParam(params, "AMO_old");
                    newField.setParam(params, "AMO_new");


                    FioProcedure proc = FioProcedureManager.get().newFioProcedure(
                            "fioowner.aron_cp_split_add @seskey=:seskey,@aID_cenina=:ID_cenina," +
                            "@aDAT_effective=:DAT_split,@aAMO_pocet_old=:AMO_old,@aAMO_pocet_new=:AMO_new", params);

                    proc.execute();
                    proc.invokeAfterLoaded(new FRunnable(DividendFrame.class, "Cekani na proceduru" + proc.query()) {
                        public void run() {
                            refresh();
                        }
                    }, false);

                }catch(FormatException fe){
                    err.showMessage(ErrHandler.MES_BAD_PARAM, fe);
                }
            }
        });

        // Row 0 of the bottom panel holds the dividend date and amount, then the add button.
        // valueField spans two columns and has 100 pixels of internal width padding.
        bottomPanel.add(new FdbLabel(res.getString("s4267")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        bottomPanel.add(new FdbLabel(res.getString("s1139")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        bottomPanel.add(efectField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        bottomPanel.add(valueField, new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));

        bottomPanel.add(addButton, new GridBagConstraints(5, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0, 0));

        // Row 1 holds the split date, old count and new count, each count field padded by 80
        // pixels, and then the split button in column 6. Both rows use the s4267 label.
        bottomPanel.add(new FdbLabel(res.getString("s4267")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        bottomPanel.add(new FdbLabel(res.getString("s5014")), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        bottomPanel.add(new FdbLabel(res.getString("s1263")), new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        bottomPanel.add(splitField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        bottomPanel.add(oldField, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 80, 0));

        bottomPanel.add(newField, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 80, 0));

        bottomPanel.add(splitButton, new GridBagConstraints(6, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));


    }

    /**
     * Creates the frame only once, then passes id to the bond finder on every call. Reopening with
     * another id therefore switches the security without rebuilding the frame, and no refresh runs
     * here.
     */
    public static DividendFrame getInstance(long id){
        if(instance == null){
            instance = new DividendFrame();
        }

        instance.setId(id);

        return instance;
    }

    private void setId(long id){
        bondFinder.setId(id);
    }

    /**
     * Reads the bond, from date and to date in that order. A FormatException from any of them
     * shows the bad-date message and skips super.refresh.
     */
    public void refresh() {
        try {
            bondFinder.setParam(params, "ID_cenina");
            fromField.setParam(params, "DAT_od");
            toField.setParam(params, "DAT_do");

            super.refresh();
        }
        catch(FormatException fe) {
            err.showMessage(ErrHandler.MES_BAD_DATE, fe);
        }
    }

}
