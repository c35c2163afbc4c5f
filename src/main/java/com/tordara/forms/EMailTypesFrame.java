/*
 * Lists mail types with their sender, recipient and copy addresses and a stop flag, and lets the
 * user edit one row in a dialog. The table's Z button passes the current row to ParamsDialog,
 * which fills its fields from it. On OK, store reads the fields into params, runs a save procedure
 * and waits for it. It then triggers the cancel button and refreshes the frame. Both the frame and
 * the dialog are single lazily created instances, and the frame reloads its list each time it
 * becomes visible.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;

public class EMailTypesFrame extends FioInternalFrame {

    private static EMailTypesFrame instance = null;
    private static final boolean DEBUG = false;

    public static EMailTypesFrame getInstance() {
        if (instance == null) {
            instance = new EMailTypesFrame();
        }
        return instance;
    }

    /**
     * Any exception from jbInit is reported through err.message, so the constructor still returns
     * a frame that may be only partly set up.
     */
    private EMailTypesFrame() {
        super(res.getString("s6953"), "EMailTypesFrame");
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    private void jbInit() {
        // The list call takes only :seskey; no user filters are bound.
        procedure.setProcedure("fioowner.aron_mail_typy_view @seskey=:seskey", params);
        FioColumn zColumn = new FioColumn("z");
        // Z button opens the edit dialog on a cloneRow of the current row.
        new FioButtonRenderer(table, "Z") {

            public void click(MouseEvent me) {
                ParamsDialog.showDialog(EMailTypesFrame.this, procedure.cloneRow());
            }
        }.setToColumn(zColumn);

        params.setAllToNull();
        procedure.setColumns(new Column[]{
                    zColumn,
                    new FioColumn("mail_typ", 16, res.getString("s1725")),
                    new FioColumn("mail_from", 16, res.getString("s6875")),
                    new FioColumn("mail_to", 16, res.getString("s6876")),
                    new FioColumn("mail_cc", 16, res.getString("s6877")),
                    FioColumn.getYNColumn("FLG_stop", res.getString("s1988"))
                });
    }

    public void refresh() {
        super.refresh();
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            refresh();
        }
    }

    /**
     * Edit dialog, one instance for all rows; parent and content are replaced on each showDialog.
     */
    private static class ParamsDialog extends FioDialog {

        private static ParamsDialog instance = null;
        private EMailTypesFrame parent;
        /**
         * mail_typ is shown read-only and sent back unchanged to the save procedure.
         */
        private FdbTextField mailTypField = new FdbTextField(true);
        private FdbTextArea mailFromArea = new FdbTextArea();
        private FdbTextArea mailToArea = new FdbTextArea();
        private FdbTextArea mailCCArea = new FdbTextArea();
        private FdbToggleButton flgStop = new FdbToggleButton(res.getString("s1988"));

        private ParamsDialog() {
            super(res.getString("s654"), 300, 220, true);
            // params columns are named after the save procedure's parameters; store fills each one
            // from its widget.
            params.setColumns(new Column[]{
                        new FioColumn("mail_typ", 16),
                        new FioColumn("mail_from", 16),
                        new FioColumn("mail_to", 16),
                        new FioColumn("mail_cc", 16),
                        new FioColumn("FLG_stop", 4)
                    });
            // s0 is the label column and s1 the field column; each field's row++ moves to the next
            // row after its label and field are placed.
            int row = 0;
            int s0 = 0, s1 = 1;
            FdbLabel mailTypLabel = new FdbLabel(res.getString("s1725"));
            mailTypField.setEditable(false);
            pane.add(mailTypLabel, new GridBagConstraints(s0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(mailTypField, new GridBagConstraints(s1, row++, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

            pane.add(new FdbLabel(res.getString("s6875")), new GridBagConstraints(s0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            mailFromArea.setBorder(BorderFactory.createEmptyBorder());
            // Text areas get weight 1 in both directions, so the three address areas share any
            // extra space.
            pane.add(new FdbScrollPane(mailFromArea), new GridBagConstraints(s1, row++, 2, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

            pane.add(new FdbLabel(res.getString("s6876")), new GridBagConstraints(s0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            mailToArea.setBorder(BorderFactory.createEmptyBorder());
            pane.add(new FdbScrollPane(mailToArea), new GridBagConstraints(s1, row++, 2, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

            pane.add(new FdbLabel(res.getString("s6877")), new GridBagConstraints(s0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            mailCCArea.setBorder(BorderFactory.createEmptyBorder());
            pane.add(new FdbScrollPane(mailCCArea), new GridBagConstraints(s1, row++, 2, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

            pane.add(new FdbLabel(res.getString("s1988")), new GridBagConstraints(s0, row, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(flgStop, new GridBagConstraints(s1, row++, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

            // OK runs store, which also closes the dialog when the save succeeds.
            okButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    store();
                }
            });
        }

        /**
         * A null row nulls params and clears the widgets, but the title is only set for a non-null
         * row and so keeps its previous text.
         */
        private void setData(ReadRow data) {
            if (data == null) {
                params.setAllToNull();
                clear();
                return;
            }
            mailTypField.setText(data.getString("mail_typ"));
            mailFromArea.setText(data.getString("mail_from"));
            mailToArea.setText(data.getString("mail_to"));
            mailCCArea.setText(data.getString("mail_cc"));
            // FLG_stop is read as an int and given to the toggle button as its selected state.
            flgStop.setSelected(data.getInt("FLG_stop"));
            setTitle(res.getString("s654") + " : " + data.getString("mail_typ"));
        }

        /**
         * A new procedure object is created on each save. On a FormatException an error dialog is
         * shown and the edit dialog stays open with its input.
         */
        protected void store() {
            try {
                mailTypField.setParam(params, "mail_typ");
                mailFromArea.setParam(params, "mail_from");
                mailToArea.setParam(params, "mail_to");
                mailCCArea.setParam(params, "mail_cc");
                flgStop.setParam(params, "FLG_stop");
                FioProcedure proc =
                        FioProcedureManager.get().newFioProcedure("fioowner.aron_mail_typy_ack @seskey=:seskey,@mail_typ=:mail_typ,@mail_from=:mail_from,@mail_to=:mail_to,@mail_cc=:mail_cc,@FLG_stop=:FLG_stop", params);
                proc.execute();
                proc.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                // Triggers the cancel button's action to dismiss the dialog once the save
                // procedure's dataset has opened, before the list is reloaded.
                cancelButton.doClick();
                parent.refresh();
            } catch (FormatException fe) {
                FioMessage.showErrorDialog(this, ErrHandler.MES_BAD_PARAM);
            }
        }

        /**
         * parent is reassigned before setData so store refreshes the frame that opened the dialog.
         */
        public static void showDialog(EMailTypesFrame parent, ReadWriteRow data) {
            if (instance == null) {
                instance = new ParamsDialog();
            }
            instance.parent = parent;
            instance.setData(data);
            instance.setVisible(true);
        }
    }
}
