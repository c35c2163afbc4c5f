/*
 * Shows the rows returned by dbo.blacklist_blokace_view and lets the user add, edit or delete
 * them. The list can be filtered by a number typed into the RegNumField in the top panel. The
 * frame and its nested ParamsDialog each exist once and are created lazily. The dialog keeps the
 * frame that first opened it and calls its refresh after each store. The frame's params row is
 * shared by the view and delete procedures, while the dialog has its own params row for
 * dbo.blacklist_blokace_add, which it runs for both new rows and edited ones.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.EasySInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.easysys.RegNumField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Internal frame whose table rows carry two button columns, Z to edit a row and X to delete it;
 * getInstance is the only way to obtain it.
 */
public class TransgressorBlockedFrame extends EasySInternalFrame {

    /**
     * Single shared instance, built on the first getInstance call; the private constructor keeps
     * other code from creating more.
     */
    private static TransgressorBlockedFrame instance = null;

    private RegNumField regNumberField = new RegNumField();

    /**
     * An exception while building the layout is reported through err rather than thrown, so
     * getInstance still returns a frame, possibly only partly built.
     */
    private TransgressorBlockedFrame() {
        super(res.getString("s7610"), "transgressor_blocked");
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    private void jbInit() {
        // RN_registrace filters the view and RN_del carries the key to delete. Keeping them apart
        // lets a delete run without changing the filter that the next view execution uses.
        params.setColumns(new Column[]{
            new FioColumn("RN_registrace"),
            new FioColumn("RN_del"),
        });

        procedure.setProcedure("dbo.blacklist_blokace_view @RN_registrace=:RN_registrace", params);
        // Shares params with the view procedure, so it reads RN_del from the same row that the X
        // click fills just before executing it.
        final EasySProcedure delProc = new EasySProcedure("dbo.blacklist_blokace_del @RN_registrace=:RN_del", params);

        FioColumn xColumn = new FioColumn("x");
        new FioButtonRenderer(table, "X") {
            public void click(MouseEvent me) {
                // Nothing happens unless the user confirms. The key is then copied from the
                // table's current row, the delete runs, and the view procedure is executed again
                // with delProc passed in, so the table is reloaded.
                if (FioMessage.showQuestionDialog(res.getString("s7612"))!=FioMessage.YES) return;
                params.setLong("RN_del", procedure.getLong("RN_registrace"));
                delProc.execute();
                procedure.execute(delProc);
            }
        }.setToColumn(xColumn);

        // Created before setColumns because both button columns must be in the array below to
        // appear in the table.
        FioColumn zColumn = new FioColumn("z");
        new FioButtonRenderer(table, "Z") {
            public void click(MouseEvent me) {
                // cloneRow hands the dialog a copy of the current row, so filling the dialog does
                // not depend on where the table cursor sits.
                ParamsDialog.showDialog(TransgressorBlockedFrame.this, procedure.cloneRow());
            }
        }.setToColumn(zColumn);

        // The order here is the table's column order; the last two columns hold the Z and X
        // buttons.
        procedure.setColumns(new Column[]{
            new FioColumn("nazev_osoby", 16, res.getString("s1437")),
            new FioColumn("ICO_id_cislo", 16, res.getString("s2666")),
            new FioColumn("RN_registrace", 5, regNumf, res.getString("s7419")),
            new FioColumn("DAT_od", 13, fDate, res.getString("s3354")),
            new FioColumn("DAT_do", 13, fDate, res.getString("s3355")),
            FioColumn.getYNColumn("FLG_blok_vse", res.getString("s5524")),
            new FioColumn("AMO_blok", 7, fdf, res.getString("s171")),
            zColumn,
            xColumn,
        });

        topPanel.add(new FdbLabel(res.getString("s7039")), new GridBagConstraints(0, 0, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(regNumberField, new GridBagConstraints(1, 0, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 100, 0));
        topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(4, 0, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

        FdbButton newButton = new FdbButton(res.getString("s1264"),res.getString("s7611"),"com/tordara/pictures/new.png");
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Passing null opens the dialog as a new entry with the number field editable.
                ParamsDialog.showDialog(TransgressorBlockedFrame.this, null);
            }
        });
        bottomPanel.add(newButton, new GridBagConstraints(4, 0, 1, 1, 0, 0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    }

    /**
     * Created on the first call; the same frame is returned on every later call.
     */
    public static TransgressorBlockedFrame getInstance() {
        if (instance == null) instance = new TransgressorBlockedFrame();
        return instance;
    }

    public void refresh() {
        // Text that does not parse, including empty text, leaves regNum at 0. Zero or any negative
        // value clears the filter: "1234" filters on 1234, while "" or "-5" sends RN_registrace as
        // null. The parameter is set before super.refresh so that the view runs with it.
        long regNum = 0;
        try {
            regNum = Long.parseLong(regNumberField.getText());
        } catch (NumberFormatException e) {
        }
        if (regNum > 0)
            params.setLong("RN_registrace", regNum);
        else
            params.setAssignedNull("RN_registrace");
        super.refresh();
    }

    private static class ParamsDialog extends EasySDialogFrame {
        /**
         * One dialog serves every opening; it is created with the parent passed to the first
         * showDialog call and keeps that parent.
         */
        private static ParamsDialog inst = null;

        private TransgressorBlockedFrame parent;
        private RegNumField regNumberField = new RegNumField();
        private FdbDateField toField = new FdbDateField(true);
        private FdbNumberField blokField = new FdbNumberField();
        private FdbToggleButton allToggle = new FdbToggleButton(res.getString("s5524"));

        private ParamsDialog(TransgressorBlockedFrame parent) {
            super(res.getString("s7611"), 400, 250, true);
            this.parent = parent;

            regNumberField.setNumber(0L);

            // This params row belongs to the dialog and feeds only storeProcedure, separate from
            // the frame's params.
            params.setColumns(new Column[]{
                new FioColumn("RN_registrace"),
                new FioColumn("DAT_do"),
                new FioColumn("FLG_blok_vse"),
                new FioColumn("AMO_blok"),
            });

            storeProcedure.setProcedure("dbo.blacklist_blokace_add @RN_registrace=:RN_registrace,@DAT_do=:DAT_do,@FLG_blok_vse=:FLG_blok_vse,@AMO_blok=:AMO_blok", params);
            pane.add(new FdbLabel(res.getString("s7039")), new GridBagConstraints(0, 0, 1, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(regNumberField, new GridBagConstraints(1, 0, 2, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
            pane.add(new FdbLabel(res.getString("s2631")), new GridBagConstraints(0, 1, 1, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(toField, new GridBagConstraints(1, 1, 2, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
            pane.add(new FdbLabel(res.getString("s197")), new GridBagConstraints(0, 2, 1, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(blokField, new GridBagConstraints(1, 2, 2, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));
            pane.add(allToggle, new GridBagConstraints(0, 3, 3, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 50, 0));

            okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    store();
                }
            });
        }

        /**
         * Each call refills the fields through setData before showing the reused dialog; data null
         * means a new entry.
         */
        public static void showDialog(TransgressorBlockedFrame parent, ReadWriteRow data) {
            if (inst == null) {
                inst = new ParamsDialog(parent);
            }
            inst.setData(data);
            AronFrame.addFrame(inst);
        }

        private void setData(ReadWriteRow data) {
            toField.setDate(null);
            regNumberField.setText("");
            // The number field is editable only for a new entry; when a row is edited, its number
            // stays fixed to the row's value.
            regNumberField.setEditable(data==null);
            if (data == null) return;

            params.setLong("RN_registrace", data.getLong("RN_registrace"));
            regNumberField.setText("" + data.getLong("RN_registrace"));
            // A null DAT_do leaves the date field empty instead of reading a date from it.
            if (data.isNull("DAT_do"))
                toField.setDate(null);
            else
                toField.setDate(data.getDate("DAT_do"));
            blokField.setNumber(data.getDouble("AMO_blok"));
            // Only the value 1 selects the toggle; 0 or any other value leaves it off.
            allToggle.setSelected(data.getInt("FLG_blok_vse") == 1);
        }

        private void store() {
            try {
                // A bad date reports the error and leaves the dialog open without storing.
                toField.setParam(params, "DAT_do");
            } catch (FormatException e) {
                err.message(ErrHandler.MES_BAD_DATE, e);
                return;
            }
            // The toggle is stored as 1 or 0, the same values setData reads back.
            params.setInt("FLG_blok_vse", allToggle.isSelected() ? 1 : 0);
            params.setDouble("AMO_blok", blokField.getNumber());
            // The number always comes from the field, so an edited row keeps the number that
            // setData wrote there.
            params.setLong("RN_registrace",regNumberField.getLongNumber());

            // The dialog closes right after the call starts. parent.refresh runs only once the
            // dataset is opened, so the reloaded list follows the store.
            storeProcedure.execute();
            close();
            storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);

            parent.refresh();
        }
    }
}
