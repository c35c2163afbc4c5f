/*
 * Maintains the bank-code register in a table loaded by a stored procedure. Each row carries an X
 * button that deletes it after confirmation and a Z button that opens the edit dialog. An add
 * button opens the same dialog with no row. The nested ParamsDialog is a single shared instance.
 * Given a row, it fills its fields and locks the key fields (country and bank code); given null,
 * it unlocks them for a new entry. On OK it sends all fields to an add procedure and refreshes the
 * owning frame. The frame reloads its table each time it is made visible.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.ReadWriteRow;
import com.borland.dx.dataset.Variant;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPenCache;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbScrollPane;
import com.tordara.swing.dbSwing.FdbTextArea;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.User;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class BanksFrame
    extends FioInternalFrame
{
    /**
     * Single instance shared across the application, created on the first getInstance() call.
     */
    private static BanksFrame instance = null;

    private BanksFrame()
    {
        super(res.getString("s1510"), "banks");
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            // Setup errors are reported through err.message instead of propagating, so the frame
            // is still returned.
            err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
        }
    }

    private void jbInit()
    {
        // These params are shared by the list procedure and the delete procedure. The list call
        // binds only :seskey, while the delete call also reads PEN_zeme and banka_kod from here.
        params.setColumns(new Column[] {new FioColumn("PEN_zeme"),
                          new FioColumn("banka_kod")});
        procedure.setProcedure("fioowner.aron_ban_banky_kody @seskey=:seskey", params);

        // kill procedura
        final FioProcedure delProc = FioProcedureManager.get().newFioProcedure(
            "fioowner.aron_ban_banky_kody_del @seskey=:seskey,@PEN_zeme=:PEN_zeme,@banka_kod=:banka_kod", params);

        // The "x" column carries no data of its own. It is registered with the button renderer
        // here and then added to the column list so each row shows an X button.
        final FioColumn xColumn = new FioColumn("x");
        new FioButtonRenderer(table, "X")
        {
            public void click(MouseEvent me)
            {
                // Any answer other than YES, including closing the question dialog, leaves the row
                // in place.
                if (FioMessage.showQuestionDialog(res.getString("s6068")) != FioMessage.YES)
                {
                    return;
                }
                // The key of the clicked row must be copied into the shared params before
                // executing. The delete procedure takes its arguments from there, not from the
                // table.
                params.setString("banka_kod", procedure.getString("banka_kod"));
                params.setInt("PEN_zeme", procedure.getInt("PEN_zeme"));
                // Once the delete has run, the list procedure is executed with delProc passed to
                // it.
                delProc.execute();
                procedure.execute(delProc);
            }
        }.setToColumn(xColumn);

        final FioColumn zColumn = new FioColumn("z");
        new FioButtonRenderer(table, "Z")
        {
            public void click(MouseEvent me)
            {
                // The edit dialog gets the row returned by cloneRow() rather than the list
                // procedure itself. setData() reads the key and all editable values from it.
                ParamsDialog.showDialog(BanksFrame.this, procedure.cloneRow());
            }
        }.setToColumn(zColumn);

        // The X and Z columns are listed last, so the buttons appear at the right end of each row.
        procedure.setColumns(new Column[]
                             {
                             new FioColumn("kod_zeme", Variant.STRING, res.getString("s6791")),
                             new FioColumn("banka_kod", Variant.STRING, res.getString("s436")),
                             new FioColumn("DAT_verze", Variant.DATE, fDate, res.getString("s1413")),
                             new FioColumn("banka_nazev", Variant.STRING, res.getString("s2430")),
                             new FioColumn("swift_code", Variant.STRING, res.getString("s6229")),
                             new FioColumn("jiny_kod", Variant.STRING, res.getString("s6261")),
                             FioColumn.getMessageColumn(table, "poznamka", res.getString("s222")),
                             new FioColumn("USR_kdo", Variant.STRING, res.getString("s188")),
                             new FioColumn("banka_adresa", Variant.STRING, res.getString("s6830")),
                             new FioColumn("S10_typ_ucastnik", Variant.STRING, res.getString("s8274")),
                             FioColumn.getYNColumn("FLG_prioritni", res.getString("s2682")),
                             xColumn,
                             zColumn}
                            );
        // PEN_zeme is fetched but hidden. The delete handler and the edit dialog both still need
        // it to identify the bank's country.
        procedure.setHiddenColumns(new Column[] {new FioColumn("PEN_zeme"), new FioColumn("PEN_stav")});

        FdbButton addButton = new FdbButton(res.getString("s1264"), null, "com/tordara/pictures/new.png");
        addButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // Passing null switches the dialog into new-entry mode with unlocked key fields.
                ParamsDialog.showDialog(BanksFrame.this, null);
            }
        });

        bottomPanel.add(addButton,
                        new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                               GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    }

    public static BanksFrame getInstance()
    {
        if (instance == null)
        {
            instance = new BanksFrame();
        }
        return instance;
    }

    /**
     * Each time the frame is shown, refresh() reloads the table, so changes made elsewhere appear.
     */
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        if (visible)
        {
            refresh();
        }
    }


    /**
     * Dialog for adding/editing banks
     */
    private static class ParamsDialog
        extends FioDialogFrame
    {

        /**
         * One dialog is shared by all add and edit actions. The parent given on the first
         * showDialog() call is the one kept.
         */
        private static ParamsDialog inst = null;
        private BanksFrame parent;
        private TwoComboBox zemeCombo = FioPenCache.getZemeCombo();
        private FdbTextField kodField = new FdbTextField();
        private FdbTextArea nazevField = new FdbTextArea();
        private FdbTextField swiftField = new FdbTextField();
        private FdbTextField otherField = new FdbTextField();
        private FdbTextField poznamkaField = new FdbTextField();
        private FdbTextField adresaField = new FdbTextField();
        private FdbToggleButton prioToggle = new FdbToggleButton(res.getString("s6172"));
        private FdbTextField typUcastnikaField = new FdbTextField();

        private ParamsDialog(BanksFrame parent)
        {
            super(res.getString("s6860") + " / " + res.getString("s2902"), 200, 300, true);

            this.parent = parent;
            isStartupFrame = false;
            isToolbarFrame = false;

            // These columns mirror the named parameters of the add procedure below; each one is
            // filled in store() before execution.
            params.setColumns(new Column[] {new FioColumn("PEN_zeme"),
                              new FioColumn("banka_kod"),
                              new FioColumn("banka_nazev"),
                              new FioColumn("swift_code"),
                              new FioColumn("jiny_kod"),
                              new FioColumn("poznamka"),
                              new FioColumn("banka_adresa"),
                              new FioColumn("fuser_name"),
                              new FioColumn("S10_typ_ucastnik"),
                              new FioColumn("FLG_prioritni")}
                             );
            // The same add procedure serves both new and edited banks. Edits reach it with the key
            // fields locked, so country and bank code match the original row.
            storeProcedure.setProcedure("fioowner.aron_ban_banky_kody_add @seskey=:seskey,@fuser_name=:fuser_name,@PEN_zeme=:PEN_zeme,@banka_kod=:banka_kod,@banka_nazev=:banka_nazev,@swift_code=:swift_code,@jiny_kod=:jiny_kod,@poznamka=:poznamka,@banka_adresa=:banka_adresa,@FLG_prioritni=:FLG_prioritni,@S10_typ_ucastnik=:S10_typ_ucastnik",
                                        params);

            pane.add(new FdbLabel(res.getString("s125")),
                     new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            insets, 0, 0));
            pane.add(zemeCombo,
                     new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                            insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s5921")),
                     new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            insets, 0, 0));
            pane.add(swiftField,
                     new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                            insets, 80, 0));

            pane.add(new FdbLabel(res.getString("s2072")),
                     new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            insets, 0, 0));
            pane.add(kodField,
                     new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                            insets, 0, 0));
            pane.add(new FdbLabel(res.getString("s6230")),
                     new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            insets, 0, 0));
            pane.add(otherField,
                     new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                            insets, 0, 0));

            pane.add(new FdbLabel(res.getString("s8274")),
                     new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            insets, 0, 0));
            pane.add(typUcastnikaField,
                     new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                            insets, 0, 0));


            pane.add(new FdbLabel(res.getString("s2190")),
                     new GridBagConstraints(0, 4, 4, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                            insets, 0, 0));
            pane.add(new FdbScrollPane(nazevField),
                     new GridBagConstraints(0, 6, 4, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                                            insets, 0, 20));

            pane.add(new FdbLabel(res.getString("s200")),
                     new GridBagConstraints(0, 8, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                            insets, 0, 0));
            pane.add(adresaField,
                     new GridBagConstraints(1, 8, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                            insets, 0, 0));

            pane.add(new FdbLabel(res.getString("s1299")),
                     new GridBagConstraints(0, 9, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                            insets, 0, 0));
            pane.add(poznamkaField,
                     new GridBagConstraints(1, 9, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                            insets, 0, 0));

            pane.add(prioToggle,
                     new GridBagConstraints(3, 10, 1, 1, 0, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                            insets, 0, 0));

            // OK stores; the dialog is closed from store() only after the save has finished.
            okButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    store();
                }
            });
        }

        /**
         * A row opens the dialog in edit mode, null in new mode; the data is set before the frame
         * is shown via AronFrame.addFrame.
         */
        public static void showDialog(BanksFrame parent, ReadWriteRow data)
        {
            if (inst == null)
            {
                inst = new ParamsDialog(parent);
            }
            inst.setData(data);
            AronFrame.addFrame(inst);
        }

        private void setData(ReadWriteRow data)
        {
            // New-entry mode only unlocks country and bank code. No field is reset here, so the
            // fields keep their current contents.
            if (data == null)
            {
                zemeCombo.setEnabled(true);
                kodField.setEditable(true);
                return;
            }

            // The country combo is positioned by its PEN_zeme key value rather than by display
            // text.
            zemeCombo.setValue("PEN_zeme", data.getInt("PEN_zeme"));
            kodField.setText(data.getString("banka_kod"));
            nazevField.setText(data.getString("banka_nazev"));
            swiftField.setText(data.getString("swift_code"));
            otherField.setText(data.getString("jiny_kod"));
            poznamkaField.setText(data.getString("poznamka"));
            adresaField.setText(data.getString("banka_adresa"));
            prioToggle.setSelected(data.getInt("FLG_prioritni"));
            // The author taken from USR_kdo is overwritten by User.getName() in store(), so the
            // saved author is always the current user.
            params.setString("fuser_name", data.getString("USR_kdo"));
            typUcastnikaField.setText(data.getString("S10_typ_ucastnik"));
            // Locking country and bank code in edit mode keeps the key of the row being saved
            // equal to the one loaded.
            zemeCombo.setEnabled(false);
            kodField.setEditable(false);
        }

        private void store()
        {
            // The country is read from the current row of the combo's procedure, i.e. the country
            // selected in the combo.
            params.setInt("PEN_zeme", zemeCombo.getProcedure().getInt("PEN_zeme"));
            params.setString("banka_kod", kodField.getText());
            params.setString("banka_nazev", nazevField.getText());
            params.setString("swift_code", swiftField.getText());
            params.setString("jiny_kod", otherField.getText());
            params.setString("poznamka", poznamkaField.getText());
            params.setString("banka_adresa", adresaField.getText());
            // The toggle state is sent as 1 or 0.
            params.setInt("FLG_prioritni", prioToggle.isSelected() ? 1 : 0);
            params.setString("fuser_name", User.getName());
            // Only the participant type is trimmed; all other texts are sent exactly as typed.
            params.setString("S10_typ_ucastnik", typUcastnikaField.getText().trim());
            storeProcedure.execute();
            // Waiting until the procedure reports DATASET_OPENED ensures the store has finished
            // before the parent table is refreshed. Without it the refresh could run before the
            // new or changed row exists.
            storeProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
            parent.refresh();
            // The dialog is closed by simulating a click on its cancel button.
            cancelButton.doClick();
        }
    }
}
