/*
 * Lists the clients of one branch from a single stored-procedure call. The branch combo is shown
 * only when User.isFlgVse() holds at construction; refresh copies its selection into params only
 * while it is visible. The frame reloads whenever it is shown and whenever a new branch is
 * selected. On a new login the single instance closes itself, unregisters and clears the static
 * field, so the next getInstance builds it again under the new user's rights.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPenCache;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FRunnable;
import com.tordara.util.LoginListener;
import com.tordara.util.User;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

/**
 * Seznam klientů dané pobočky
 *
 */
public class BranchClientsFrame extends FioInternalFrame implements LoginListener {
    private static BranchClientsFrame instance = null;
    /**
     * Always created, even for users who never see it; its visibility later decides whether
     * refresh sets the branch.
     */
    private FdbComboBox branchCombo = FioPenCache.getPobockaCombo();

    /* KONSTRUKTOR */
    private BranchClientsFrame() {
        super(res.getString("s3891"), "Branch_clients");
        try {
            jbInit();
        }
        catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
        // Registered even when jbInit failed, so newLogin can still drop this instance.
        AronFrame.getInstance().addLoginListener(this);
    }

    /* GUI INIT */
    private void jbInit() {
        params.setColumns(new Column[] { new FioColumn("ID_pobocka") });
        // :ID_pobocka is bound to @ID_pobocka_fio.
        procedure.setProcedure("fioowner.aron_klienti_pob @seskey=:seskey,@ID_pobocka_fio=:ID_pobocka", params);
        procedure.setColumns(new Column[] { FioColumn.getKlientColumn(table),
                                            new FioColumn("jmeno", 16, res.getString("s1431")),
                                            new FioColumn("prijmeni", 16, res.getString("s1432")),
                                            new FioColumn("obchodni_jmeno", 16,  res.getString("s3893")),
                                            new FioColumn("osid", 16, res.getString("s1207")),
                                            new FioColumn("cislo_ou", 16, res.getString("s1708")),
                                            new FioColumn("ulice", 16, res.getString("s170")),
                                            new FioColumn("mesto", 16, res.getString("s174")),
                                            new FioColumn("psc", 16, res.getString("s178")),
                                            new FioColumn("stat", 16, res.getString("s184")),
                                            new FioColumn("kor_ulice", 16, res.getString("s3894")),
                                            new FioColumn("kor_mesto", 16, res.getString("s3895")),
                                            new FioColumn("kor_psc", 16, res.getString("s3896")),
                                            new FioColumn("kor_stat", 16, res.getString("s3897")),
                                            new FioColumn("email", 16, res.getString("s1082")),
                                            new FioColumn("telefon", 16, res.getString("s203")),
                                            new FioColumn("ID_pobocka_fio", 5, res.getString("s1086")),
                                            new FioColumn("DAT_vznik", 13, fDate, res.getString("s3462"))
        });

        // Loaded with each client but not shown in the grid.
        procedure.setHiddenColumns(new Column[] { new FioColumn("ID_klient_ucet"),
                                                  new FioColumn("PEN_ucet_stav") });

        /* Výběr pobočky */
        if (User.isFlgVse()) {
            // Whether the combo is added is decided once here, which is why newLogin throws the
            // instance away instead of reusing it.
            topPanel.add(new FdbLabel(res.getString("s68")),   new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            topPanel.add(branchCombo,                       new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));

            branchCombo.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Only SELECTED counts, so a change of branch triggers one refresh instead of
                    // one for the deselected item too; invokeLater lets the combo finish updating
                    // first.
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        SwingUtilities.invokeLater(new FRunnable(BranchClientsFrame.class, "Cekani na doplynuti eventu") {
                            public void run() {
                                refresh();
                            }
                        });
                }
            });
        }
        else branchCombo.setVisible(false);
    }

    public void refresh() {
        // A hidden combo means ID_pobocka is never set here.
        if (branchCombo.isVisible())
            params.setLong("ID_pobocka", branchCombo.getProcedure().getLong("ID_pobocka_fio"));
        super.refresh();
    }

    /**
     * Each time the frame is shown its data is reloaded.
     */
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible)
            refresh();
    }

    /* INSTANCE */
    public static BranchClientsFrame getInstance() {
        // Lazily created; newLogin sets it back to null.
        if (instance == null)
            instance = new BranchClientsFrame();
        return instance;
    }

    /* LOGIN LISTENER */
    public void newLogin() {
        // Closes the frame, stops listening and drops the instance, in that order, so the next
        // getInstance builds a fresh frame.
        exit();
        AronFrame.getInstance().removeLoginListener(this);
        instance = null;
    }
}
