/*
 * Form with one combo box for choosing a parent order. The combo is backed by pknInvProcedure, a
 * stored-procedure call whose :ID_klient_ucet, :ID_cenina and :smer placeholders are the columns
 * of params. setClient, setBond and setMovement each store one parameter and call fillCombo, which
 * clears the loaded rows and queries again only when ID_klient_ucet and ID_cenina are both set and
 * at least 1. getId and setId read and select the chosen ID_pokyn.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioForm;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;
import com.tordara.util.personal.PersonalOptionsListener;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Formulář pro výběr nadřazeného příkazu.
 */
public class FdbParentOrder extends FioForm implements PersonalOptionsListener {
    /**
     * These insets are used only for the combo; the labels use the inherited insets.
     */
    private static Insets defaultInsets = new Insets(3, 3, 3, 3);

    /**
     * Shared with pknInvProcedure: the three columns set here are the values bound to the call, so
     * changing them changes the next query.
     */
    private FioParams params = new FioParams();
    private FioProcedure pknInvProcedure;
    private FdbComboBox pknInvCombo;

    public FdbParentOrder() {
        pknInvProcedure = FioProcedureManager.get().newFioProcedure("fioowner.aron_dsa_kli_pok_investora @seskey=:seskey, "
                + "@ID_klient_ucet=:ID_klient_ucet, @ID_cenina=:ID_cenina, @smer=:smer", params);
        pknInvCombo = new FdbComboBox();

        params.setColumns(new Column[] { new FioColumn("ID_klient_ucet"), new FioColumn("ID_cenina"),
                new FioColumn("smer", 4) });

        FioColumn pokynColumn = new FioColumn("ID_pokyn", 17);
        // The pick list shows the same six result columns of the procedure in the drop-down, keyed
        // by ID_pokyn.
        pokynColumn.setPickList(pknInvProcedure, new String[] {"ID_pokyn", "PCS_mnozstvi",
               "AMO_cena", "DAT_platny_od", "DAT_platny_do", "poznamka"},
               new String[] {"ID_pokyn", "PCS_mnozstvi",
               "AMO_cena", "DAT_platny_od", "DAT_platny_do", "poznamka"});
        pokynColumn.setWidth(8);
        FioColumn col1 = new FioColumn("PCS_mnozstvi", 10, new FioDoubleFormatter(0, true));
        col1.setWidth(6);
        FioColumn col2 = new FioColumn("AMO_cena", 10, new FioDoubleFormatter(4));
        col2.setWidth(7);
        FioColumn col3 = new FioColumn("DAT_platny_od");
        col3.setWidth(8);
        FioColumn col4 = new FioColumn("DAT_platny_do");
        col4.setWidth(8);
        FioColumn col5 = new FioColumn("poznamka");
        col5.setWidth(10);
        
        pknInvProcedure.setColumns(new Column[] {pokynColumn, col1, col2, col3, col4, col5 });

        pknInvCombo.setProcedure(pknInvProcedure, "ID_pokyn");

        SwingUtils.setSize(pknInvCombo, 60, 20);
        // Without User.isFlgFio() and the m_dealing menu right, the combo is read-only and
        // disabled, so the user can see the order but not change it.
        if (!User.isFlgFio() || !User.hasMenu("m_dealing")) {
            pknInvCombo.setEditable(false);
            pknInvCombo.setEnabled(false);
        }

        setLayout(new GridBagLayout());

        add(new FdbLabel(res.getString("s3451")), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        // An ipadx of 80 pixels widens the combo; the empty label after it has weightx 1 and takes
        // the spare width, so the row stays left-aligned.
        add(pknInvCombo, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                defaultInsets, 4 * 20, 0));
        add(new FdbLabel(""), new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                insets, 0, 0));
    }

    public long getId() {
        Object idPokyn;
        // No selection or a blank item means no parent order and returns 0; any other text must
        // parse as a long, or NumberFormatException is thrown.
        if ((idPokyn = pknInvCombo.getSelectedItem()) == null || idPokyn.toString().trim().length() == 0) {
            return 0l;
        } else {
            return Long.parseLong(idPokyn.toString());
        }
    }

    public void setId(long id) {
        pknInvCombo.setValue("ID_pokyn", id);
    }

    void fillCombo() {
        // Rows are cleared first, so any early return below leaves the combo empty rather than
        // showing orders for older parameters.
        pknInvCombo.getProcedure().deleteAllRows();
        if (params.isNull("ID_cenina")) {
            return;
        }
        if (params.isNull("ID_klient_ucet")) {
            return;
        }
        if (params.getLong("ID_klient_ucet") < 1) {
            return;
        }
        if (params.getLong("ID_cenina") < 1) {
            return;
        }
        pknInvCombo.fillFromDb();
        // A single row whose ID_pokyn is NULL is removed, so an empty result is not shown as one
        // blank choice.
        if (pknInvCombo.getProcedure().rowCount() == 1 && pknInvCombo.getProcedure().isNull("ID_pokyn")) {
            // nesmi tam byt jen jeden radek s nullem, pak to zrusim
            pknInvCombo.getProcedure().deleteAllRows();
        }
    }

    /**
     * Smaže načtené příkazy a vynuluje parametry.
     */
    @Override
    public void clear() {
        // With all parameters NULL, fillCombo returns before querying until both client and bond
        // are set again.
        pknInvCombo.getProcedure().deleteAllRows();
        params.setAllToNull();
    }

    public void setClient(long id) {
        params.setLong("ID_klient_ucet", id);
        fillCombo();
    }

    public void setBond(long id) {
        params.setLong("ID_cenina", id);
        fillCombo();
    }

    public void setMovement(int smer) {
        // fillCombo does not check smer, so a new movement refills the combo as long as client and
        // bond are valid.
        params.setLong("smer", smer);
        fillCombo();
    }

    @Override
    public void refresh() {
        // Refills after the inherited refresh so the combo reflects the current parameters.
        super.refresh();
        fillCombo();
    }
}
