/*
 * Lists dividend payout definitions and lets the user add or edit them. The table's Z button
 * passes the current row to EditDialog, and the bottom New button opens NewDialog. Both dialogs
 * share NewDialog's form and save. save reads the widgets into params, runs the dialog's store
 * procedure, waits for its dataset and refreshes the parent frame if the dialog closes. EditDialog
 * adds the payout key and swaps in an update procedure. The frame reloads its list every time it
 * is made visible.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.swing.AccDzFinder;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Box;

public class DividendPaymentManageFrame extends FioInternalFrame {

    private static DividendPaymentManageFrame instance = null;

    private DividendPaymentManageFrame() {
        super(res.getString("s12504"), "dividend_payment_manage");
        // No user filters; the list call takes only :seskey.
        params.setColumns(new Column[]{});
        procedure.setProcedure("fioowner.aron_vypl_divi_vw @seskey=:seskey", params);
        FioColumn zColumn = new FioColumn("z");
        // Z button: sends the current row, via cloneRow, to EditDialog for loading into the form.
        new FioButtonRenderer(table, "Z") {

            public void click(MouseEvent me) {
                EditDialog.showDialog(DividendPaymentManageFrame.this, procedure.cloneRow());
            }
        }.setToColumn(zColumn);
        // The account column is built by getAccountDzColumn over the table; ID_vyplata_dividendy
        // stays in the row because EditDialog.setData reads it.
        procedure.setColumns(new Column[]{
                    FioColumn.getAccountDzColumn(table, "VID_konto_vyplata", "VID_konto_vyplata", res.getString("s12508")),
                    new FioColumn("emitent_nazev", 16, res.getString("s12506")),
                    new FioColumn("dividenda_rok", 16, res.getString("s1118")),
                    new FioColumn("AMO_objem_celkem", 7, fdf, res.getString("s1935")),
                    new FioColumn("DAT_verze", 13, fTime, res.getString("s1413")),
                    new FioColumn("USR_kdo", 16, res.getString("s188")),
                    new FioColumn("ID_vyplata_dividendy"),
                    zColumn
                });
        // ID_cenina is hidden but still read by EditDialog.setData to preselect the currency.
        procedure.setHiddenColumns(new Column[]{
                    new FioColumn("ID_cenina"),
                    new FioColumn("PEN_stav")});

        // New button in the bottom panel opens the empty add form for this frame.
        FdbButton newButton = new FdbButton(res.getString("s1264"), null, "com/tordara/pictures/new.png");
        newButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                NewDialog.showDialog(DividendPaymentManageFrame.this);
            }
        });
        bottomPanel.add(newButton, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    }

    public static DividendPaymentManageFrame getInstance() {
        if (instance == null) {
            instance = new DividendPaymentManageFrame();
        }
        return instance;
    }

    public void refresh() {
        super.refresh();
    }

    /**
     * Reloads the list on every show, not only the first.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            refresh();
        }
    }

    /**
     * Add form; its widgets are protected so EditDialog reuses the same layout and save.
     */
    private static class NewDialog extends FioDialogFrame {

        /**
         * One lazily created add dialog; EditDialog keeps its own separate inst field.
         */
        private static NewDialog inst = null;
        /**
         * Frame to refresh after a successful save; showDialog reassigns it on each open.
         */
        protected FioInternalFrame parent;
        protected TwoComboBox menaCombo = FioPenCache.getMenaCombo();
        protected FdbNumberField amountField = new FdbNumberField();
        protected FdbTextField emitentField = new FdbTextField();
        protected AccDzFinder accountFinder = new AccDzFinder(0, null);
        protected FdbComboBox yearCombo = FdbComboBox.createYearCombo();

        /**
         * Takes the title as a parameter so EditDialog can reuse this layout under its own title.
         */
        protected NewDialog(FioInternalFrame parent, String title) {
            super(title, 450, 200, true, false);
            this.parent = parent;
            menuForm = 16;
            // params columns match the named parameters of the add procedure one for one.
            params.setColumns(new Column[]{
                        new FioColumn("VID_konto_vyplata"),
                        new FioColumn("emitent_nazev"),
                        new FioColumn("dividenda_rok"),
                        new FioColumn("AMO_objem_celkem"),
                        new FioColumn("ID_cenina")
                    });
            storeProcedure.setProcedure("fioowner.aron_vypl_divi_add @seskey=:seskey,@VID_konto_vyplata=:VID_konto_vyplata,@emitent_nazev=:emitent_nazev,@dividenda_rok=:dividenda_rok,@AMO_objem_celkem=:AMO_objem_celkem,@ID_cenina=:ID_cenina", params);

            // r is the running grid row: account finder across three columns, then issuer, year,
            // amount with currency, then a filler.
            pane.add(accountFinder, new GridBagConstraints(0, r, 3, 1, 0.1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s12506")), new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(emitentField, new GridBagConstraints(1, r, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s2390")), new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(yearCombo, new GridBagConstraints(1, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            r++;
            pane.add(new FdbLabel(res.getString("s1935")), new GridBagConstraints(0, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            pane.add(amountField, new GridBagConstraints(1, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
            pane.add(menaCombo, new GridBagConstraints(2, r, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            r++;
            // Filler with vertical weight takes the spare height so the rows above stay at the
            // top.
            pane.add(Box.createVerticalBox(), new GridBagConstraints(2, r, 1, 1, 0, 0.1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, insets, 0, 0));
        }

        private NewDialog(FioInternalFrame parent) {
            this(parent, res.getString("s12507"));
        }

        /**
         * params are nulled on each open, but the input widgets are not reset here, so they still
         * show the values last entered.
         */
        public static void showDialog(FioInternalFrame parent) {
            if (inst == null) {
                inst = new NewDialog(parent);
            }
            inst.parent = parent;
            inst.params.setAllToNull();
            AronFrame.addFrame(inst);
        }

        /**
         * Reads every widget into params. A FormatException from any field is logged and stops the
         * save before execute, leaving the dialog open.
         */
        public void save() {
            try {
                menaCombo.setParamCurrency(params, "ID_cenina");
                amountField.setParam(params, "AMO_objem_celkem");
                emitentField.setParam(params, "emitent_nazev");
                accountFinder.setParam(params, "VID_konto_vyplata");
                // Year is sent as the selected item's string form; with no selection this becomes
                // the text "null".
                params.setString("dividenda_rok", yearCombo.getSelectedItem() + "");
                storeProcedure.execute();
                storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
                // The parent is refreshed only when closeFrame reports the dialog actually closed.
                if (closeFrame()) {
                    if (parent != null) {
                        parent.refresh();
                    }
                }
            } catch (FormatException e) {
                log.error(ErrHandler.MES_BAD_PARAM, e);
            }
        }
    }

    /**
     * Edit form: keeps NewDialog's layout and save, adds the payout key to params and replaces the
     * store call with an update call.
     */
    private static class EditDialog extends NewDialog {

        private static EditDialog inst = null;

        private EditDialog(FioInternalFrame parent) {
            super(parent, res.getString("s12509"));
            // Added after the superclass has set params' columns, so the update call can bind
            // :ID_vyplata_dividendy.
            params.addColumn(new FioColumn("ID_vyplata_dividendy"));
            storeProcedure.setProcedure("fioowner.obchod_vypl_divi_upd @ID_vyplata_dividendy=:ID_vyplata_dividendy,@VID_konto_vyplata=:VID_konto_vyplata,@emitent_nazev=:emitent_nazev,@dividenda_rok=:dividenda_rok,@AMO_objem_celkem=:AMO_objem_celkem,@ID_cenina=:ID_cenina", params);
        }

        /**
         * Unlike NewDialog.showDialog, parent is only set when the instance is first created.
         */
        public static void showDialog(FioInternalFrame parent, ReadWriteRow data) {
            if (inst == null) {
                inst = new EditDialog(parent);
            }
            inst.setData(data);
            AronFrame.addFrame(inst);
        }

        /**
         * Loads the row's key into params and its values into the widgets; save later reads the
         * widgets back into params.
         */
        private void setData(ReadWriteRow data) {
            params.setLong("ID_vyplata_dividendy", data.getLong("ID_vyplata_dividendy"));

            menaCombo.setValue("ID_cenina", data.getLong("ID_cenina"));
            amountField.setNumber(data.getDouble("AMO_objem_celkem"));
            emitentField.setText(data.getString("emitent_nazev"));
            accountFinder.setId(data.getLong("VID_konto_vyplata"));
            // Year text is parsed into an Integer to match the combo's items, so "12" becomes 12;
            // non-numeric text throws NumberFormatException.
            yearCombo.setSelectedItem(new Integer(data.getString("dividenda_rok")));
        }
    }
}
