/*
 * Lets the user pick a default branch and saves its ID to the DEFAULT_BRANCH property when OK is
 * pressed. The branch list is loaded once, when the single instance is built; each showDialog call
 * reselects the saved branch. After saving, the user is asked a question and on YES the
 * application ends.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog pro výběr výchozí pobočky
 * 
 */
public class BranchDialog extends FioDialog {
    private static BranchDialog instance = null;
    private FdbComboBox branchCombo = new FdbComboBox();

    /* Konstruktor */
    private BranchDialog() {
        super(res.getString("s6778"), 300, 200, true);
        try {
            jbInit();
        }
        catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /* Inicializace komponent */
    private void jbInit() {
        params.setColumns(new Column[] { new FioColumn("FLG_jen_vlastni") });
        FioProcedure branchProc = FioProcedureManager.get().newFioProcedure("fioowner.aron_get_pobocka_fio @seskey=:seskey,@FLG_jen_vlastni=:FLG_jen_vlastni", params);
        FioColumn branchCol = new FioColumn("nazev");
        // The picklist carries ID_pobocka_fio next to the displayed "nazev", so store and setData
        // can read and match the branch ID.
        branchCol.setPickList(branchProc, new String[] { "nazev", "ID_pobocka_fio" }, new String[] { "nazev" });
        branchProc.setColumns(new Column[] { branchCol });
        branchCombo.setProcedure(branchProc, "nazev");
        params.setInt("FLG_jen_vlastni", 0);            /* Ukáže tam všechny pobočky */
        // Filled only here, at construction; later showDialog calls reuse this list.
        branchCombo.fillFromDb();

        pane.add(new FdbLabel(res.getString("s68")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        pane.add(branchCombo,                        new GridBagConstraints(1, 0, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                store();
            }
        });
    }

    /**
     * Zobrazuje dialog pro výběr pobočky
     */
    public static void showDialog() {
        // The instance is reused, so setData must run before each showing to reselect the saved
        // branch.
        if (instance == null) instance = new BranchDialog();
        instance.setData();
        instance.setVisible(true);
    }

    /* Inicializace hodnot */
    private void setData() {
        params.setInt("FLG_jen_vlastni", 0);            /* Ukáže tam všechny pobočky */
        // Selects the row whose ID_pobocka_fio equals the saved property value.
        branchCombo.setValue("ID_pobocka_fio", AronProperties.get(AronProperty.DEFAULT_BRANCH));
    }

    /* Uložení vybrané hodnoty a případné ukončení aplikace */
    private void store() {
        // Saved as the decimal's text before anything else, so the choice persists whatever the
        // answer to the question below.
        AronProperties.set(AronProperty.DEFAULT_BRANCH, "" + branchCombo.getProcedure().getBigDecimal("ID_pobocka_fio"));

        // The cancel button's click runs before the question is asked.
        cancelButton.doClick();
        if (FioMessage.showQuestionDialog(res.getString("s1154")) != FioMessage.YES)
            return;

        // Ends through the main frame when one exists; otherwise Runtime.halt stops the JVM at
        // once, skipping shutdown hooks.
        if (AronFrame.hasInstance())
            AronFrame.getInstance().exitAron(0);
        else Runtime.getRuntime().halt(0);
    }
}
