/*
 * Shows money totals per currency for a branch, loaded by a stored procedure keyed by branch ID.
 * jbInit wires a branch combo and the totals table to this class's own params and procedure
 * fields. Users for whom User.isFlgVse is true get the combo, and choosing a branch reloads the
 * table; other users are fixed to their own branch and the totals load at once. The frame is a
 * lazily built singleton that registers as a login listener and discards itself on a new login.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.FRunnable;
import com.tordara.util.LoginListener;
import com.tordara.util.User;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.SwingUtilities;

/**
 * Shows the amount of money in all  currencies at offices.
 *
 */
public class MoneyView extends FioInternalFrame implements LoginListener {

    private static MoneyView instance = null;

    /**
     * Returns the single frame, building a new one when none exists yet or newLogin has cleared
     * it.
     */
    public static MoneyView getInstance() {
        if (instance == null) {
            instance = new MoneyView();
        }
        return instance;
    }

    private MoneyView() {
        super(res.getString("s637"), "ZUSTATEK MoneyView");
        // The listener is registered before jbInit, so even a frame whose initialization failed is
        // dropped on the next login.
        AronFrame.getInstance().addLoginListener(this);
        table.setToolTipText(res.getString("s637"));
        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    /**
     * Both the branch list query and the totals query bind to these params.
     */
    private FioParams params = new FioParams();

    private FioProcedure procedure = FioProcedureManager.get().newFioProcedure();

    private FioProcedure pobockaProcedure = FioProcedureManager.get()
            .newFioProcedure();

    private FdbComboBox pobockaComboBox = new FdbComboBox();

    FdbLabel pobockaLabel = new FdbLabel(res.getString("s637"));

    private Column idCeninaColumn, menaColumn, naUcteColumn, naCesteColumn, celkemColumn,
            nakupniPokynyColumn, prodejniPokynyColumn, tabPobockaId, tabPobockaNazev;

    private void jbInit() throws Exception {
        pobockaComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                // A selection change also fires a deselect event for the old item; only the select
                // event triggers a reload.
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    return;
                }

                // The branch ID is read after pending events are handled, so pobockaProcedure's
                // row is read once the selection has been processed.
                SwingUtilities.invokeLater(new FRunnable(MoneyView.class,
                        "Cekani na doplynuti eventu") {
                    public void run() {
                        params.setLong("ID_pobocka_fio", pobockaProcedure
                                .getLong("ID_pobocka_fio"));
                        table.fillFromDb();
                    }
                });
            }
        });
        topPanel.add(pobockaComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 10, 3, 3), 0, 0));
        topPanel.add(pobockaLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        
        // The combo shows the nazev column of pobockaProcedure, whose current row is the selected
        // branch that the listener reads.
        pobockaComboBox.setProcedure(pobockaProcedure, "nazev");
        table.setProcedure(procedure);
        tabPobockaId = new FioColumn("ID_pobocka_fio", 5, res
                .getString("s1086"));
        idCeninaColumn = new FioColumn("ID_cenina", 5, res.getString("s1631"));
        tabPobockaNazev = new FioColumn("pobocka_nazev", 16, res.getString("s1086"));
        menaColumn = new FioColumn("nazev", 16, res.getString("s136"));
        naUcteColumn = new FioColumn("na_ucte", 7, fdf, res.getString("s139"));
        naCesteColumn = new FioColumn("na_ceste", 7, fdf, res.getString("s143"));
        celkemColumn = new FioColumn("celkem", 7, fdf, res.getString("s147"));
        nakupniPokynyColumn = new FioColumn("nakupni_pokyny", 7, fdf, res
                .getString("s151"));
        prodejniPokynyColumn = new FioColumn("prodejni_pokyny", 7, fdf, res
                .getString("s161"));
        // A separate nazev column for the branch list, whose pick list links the name to
        // ID_pobocka_fio in pobockaProcedure.
        FioColumn pobockaNazevColumn = new FioColumn("nazev", 16);
        pobockaNazevColumn.setPickList(pobockaProcedure, new String[] { "nazev",
                "ID_pobocka_fio" });
        pobockaProcedure.setColumns(new Column[] { pobockaNazevColumn,
                new FioColumn("ID_pobocka_fio", 5) });
        pobockaProcedure
                .setProcedure("fioowner.aron_get_pobocka_fio :seskey", params);
        // params must have the ID_pobocka_fio column, and procedure its columns and query, before
        // showPobockaCombo, which writes it and runs the query for users without branch choice.
        params.setColumns(new Column[] { new FioColumn("ID_pobocka_fio", 5,
                res.getString("s123")) });
        procedure.setColumns(new Column[] { idCeninaColumn, menaColumn,
                naUcteColumn, naCesteColumn, celkemColumn, nakupniPokynyColumn,
                prodejniPokynyColumn, tabPobockaId, tabPobockaNazev });
        procedure
                .setProcedure(
                        "fioowner.aron_get_suma_penez_pobocky :seskey, :ID_pobocka_fio",
                        params);
        // Branch-independent item ID is fetched but hidden.
        FioColumn.hideColumn(idCeninaColumn);
        showPobockaCombo();
    }

    private void showPobockaCombo() {
        // Users with the flag pick a branch and the totals wait for a selection; others get their
        // own branch and the totals query runs right away.
        if (User.isFlgVse()) {
            pobockaComboBox.setVisible(true);
            pobockaLabel.setVisible(true);
            pobockaComboBox.fillFromDb();
        } else {
            pobockaComboBox.setVisible(false);
            pobockaLabel.setVisible(false);
            params.setLong("ID_pobocka_fio", User.getPobocka());
            procedure.execute();
        }
    }

    @Override
    public void newLogin() {
        // Closes the frame if shown, unregisters it and clears instance, so the next getInstance
        // builds a fresh frame using the new user's branch rights.
        if (isVisible()) {
            exit();
        }
        AronFrame.getInstance().removeLoginListener(this);
        instance = null;
    }

}
