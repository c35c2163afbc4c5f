/*
 * Lists payment orders returned by a stored procedure and lets the user confirm, refuse or cancel
 * the selected one. refresh reads the day count and the status combo into the shared params and
 * runs the list query. Each action button writes the current row's order ID and a fixed new state
 * into the same params, runs the change procedure, then reloads the list. The frame is a lazily
 * built singleton, and the generic save and delete actions are routed to confirm and refuse.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboBox;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows requests for transfers with appropriate buttons.
 *
 */
public class MoneyTransferView extends FioInternalFrame {

    private static MoneyTransferView instance = null;

    /**
     * Singleton
     */
    public static MoneyTransferView getInstance() {
        // Creates the frame on the first call; later calls return the same frame with its filter
        // fields as the user left them.
        if (instance == null) {
            instance = new MoneyTransferView();
        }
        return instance;
    }

    private MoneyTransferView() {
        super(res.getString("s638"), "PREVODY MoneyTransferView");
        table.setToolTipText(res.getString("s638"));
        menuForm = 26;
        // jbInit errors are logged, not thrown, so getInstance still returns a frame.
        try {
            jbInit();
        } catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    private FdbNumberField daysField = new FdbNumberField(1, false);

    /**
     * Its selected value becomes PEN_typ_prikazu, the type filter of the list query.
     */
    private FdbComboBox statusComboBox = new FdbComboBox("APP");

    private FdbButton viewButton = new FdbButton(res.getString("s385"));

    private FdbButton confirmButton = new FdbButton(res.getString("s639"));

    private FdbButton refuseButton = new FdbButton(res.getString("s640"));

    private FdbButton cancelButton = new FdbButton(res.getString("s641"));

    /**
     * List query shown in the table; its current row supplies the order ID for every action.
     */
    private FioProcedure moneyTransferViewProcedure = FioProcedureManager.get()
            .newFioProcedure();

    /**
     * State-change procedure shared by all three actions.
     */
    private FioProcedure transferProcedure = FioProcedureManager.get().newFioProcedure();

    private FioProcedure moneyProcedure = FioProcedureManager.get().newFioProcedure();

    private void jbInit() throws Exception {
        confirmButton.setIcon("com/tordara/pictures/ok.png");
        // Each button delegates to a method, so save and delete can reuse the same steps as the
        // buttons.
        confirmButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                confirmTransfer();
            }
        });

        refuseButton.setIcon("com/tordara/pictures/delete.png");
        refuseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refuseTransfer();
            }
        });

        cancelButton.setIcon("com/tordara/pictures/cancel.png");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelTransfer();
            }
        });

        viewButton.setIcon("com/tordara/pictures/show.png");
        viewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        statusComboBox.setMinimumSize(new Dimension(70, 21));
        // All these columns are hidden: those put in params carry bind values, and the others are
        // fetched into the list so the actions can read the order ID without showing it.
        Column pocetDniColumn = new FioColumn("days", 4);
        Column idKlientUcetColumn = new FioColumn("ID_klient_ucet",
                5);
        Column idBanPrikazyPlColumn = new FioColumn("ID_ban_prikazy_pl", 5);
        Column penPrikazPlnColumn = new FioColumn("PEN_prikaz_pln_stav",
                4);
        Column penTypColumn = new FioColumn("PEN_typ_prikazu", 4);
        Column penStavColumn = new FioColumn("PEN_prikaz_pl_stav", 5);
        // Same field name as idBanPrikazyPlColumn, giving params and the list query separate
        // column objects for ID_ban_prikazy_pl.
        Column banPrikazColumn = new FioColumn("ID_ban_prikazy_pl", 5);
        FioColumn
                .hideColumns(new Column[] { pocetDniColumn, idKlientUcetColumn,
                        idBanPrikazyPlColumn, penPrikazPlnColumn,
                        penTypColumn, penStavColumn, banPrikazColumn });
        table.setProcedure(moneyTransferViewProcedure);
        // params holds the bind values for both procedures: days and type for the list, order ID
        // and new state for the change.
        params.setColumns(new Column[] { pocetDniColumn, penTypColumn,
                penStavColumn, banPrikazColumn });
        transferProcedure
                .setProcedure(
                        "fioowner.aron_prikaz_pl_zmena @seskey=:seskey, @ID_ban_prikazy_pl=:ID_ban_prikazy_pl, @PEN_prikaz_pl_stav=:PEN_prikaz_pl_stav",
                        params);
        moneyTransferViewProcedure
                .setProcedure(
                        "fioowner.aron_prikazy_pl @seskey=:seskey, @days=:days, @PEN_typ=:PEN_typ_prikazu",
                        params);
        // The hidden account ID, order ID and state columns are appended after all visible
        // columns.
        moneyTransferViewProcedure.setColumns(new Column[] {
                FioColumn.getKlientColumn(table, "klient_nazev"),
                FioColumn.getPokynColumn(table),
                new FioColumn("DAT_vlozeno", 13, res.getString("s1125")),
                new FioColumn("AMO_objem", 7, fdf,
                        res.getString("s526")),
                new FioColumn("banka_ucet", 16,
                        res.getString("s1627")),
                new FioColumn("banka_kod", 16,
                        res.getString("s436")),
                new FioColumn("ucet_majitel", 16,
                        res.getString("s1630")),
                new FioColumn("platba_duvod", 16,
                        res.getString("s573")),
                new FioColumn("stav_popis", 16,
                        res.getString("s532")),
                new FioColumn("DAT_vyrizeno", 13,
                        res.getString("s1625")),
                new FioColumn("USR_vyridil", 16,
                        res.getString("s1626")),
                new FioColumn("DAT_storno", 13,
                        res.getString("s1628")),
                new FioColumn("USR_stornoval", 16,
                        res.getString("s1629")), idKlientUcetColumn,
                idBanPrikazyPlColumn, penPrikazPlnColumn });

        // Top row grid columns: status combo 0, label 2 spanning columns 2 and 3, day field 4 with
        // 30 pixels of extra width, view button 5; the bottom row puts confirm, refuse and cancel
        // in columns 1 to 3.
        topPanel.add(statusComboBox, new GridBagConstraints(0, 0, 1, 1, 1.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(3, 3, 3, 3), 0, 0));
        topPanel.add(daysField, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(3, 3, 3, 3), 30, 0));
        topPanel.add(new FdbLabel(res.getString("s642")), new GridBagConstraints(2,
                0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
        topPanel.add(viewButton, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets(3, 3, 3, 3), 0, 0));
        bottomPanel.add(cancelButton, new GridBagConstraints(3, 2, 2, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(3, 3, 3, 3), 0, 0));
        bottomPanel.add(refuseButton, new GridBagConstraints(2, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(3, 3, 3, 3), 0, 0));
        bottomPanel.add(confirmButton, new GridBagConstraints(1, 2, 1, 1, 0.0,
                0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(3, 3, 3, 3), 0, 0));
    }

    /**
     * Writes the current row's order ID and state 2, runs the change, then re-executes the list
     * procedure with transferProcedure passed in.
     */
    void refuseTransfer() {
        params.setLong("ID_ban_prikazy_pl", moneyTransferViewProcedure
                .getLong("ID_ban_prikazy_pl"));
        params.setLong("PEN_prikaz_pl_stav", 2);
        transferProcedure.execute();
        moneyTransferViewProcedure.execute(transferProcedure);
    }

    /**
     * Same steps as refuseTransfer with state 1; the three actions differ only in the state value
     * written.
     */
    void confirmTransfer() {
        params.setLong("ID_ban_prikazy_pl", moneyTransferViewProcedure
                .getLong("ID_ban_prikazy_pl"));
        params.setLong("PEN_prikaz_pl_stav", 1);
        transferProcedure.execute();
        moneyTransferViewProcedure.execute(transferProcedure);
    }

    /**
     * Same steps with state 3.
     */
    void cancelTransfer() {
        params.setLong("ID_ban_prikazy_pl", moneyTransferViewProcedure
                .getLong("ID_ban_prikazy_pl"));
        params.setLong("PEN_prikaz_pl_stav", 3);
        transferProcedure.execute();
        moneyTransferViewProcedure.execute(transferProcedure);
    }

    @Override
    public void refresh() {
        try {
            // A bad day count shows an error and returns, so no query runs and the table keeps its
            // previous rows.
            daysField.setParam(params, "days");
        } catch (FormatException fe) {
            err.showMessage(ErrHandler.MES_BAD_NUMBER, fe);
            return;
        }
        params.setInt("PEN_typ_prikazu", statusComboBox.getSelectedPen());
        super.refresh();
    }

    /**
     * The generic save action confirms the current order.
     */
    @Override
    public void save() {
        confirmTransfer();
    }

    /**
     * The generic delete action refuses the current order rather than cancelling it.
     */
    @Override
    public void delete() {
        refuseTransfer();
    }

    /**
     * Stops all three procedures held by this frame, including a list or change query still
     * running.
     */
    @Override
    public void stopAllProcedures() {
        moneyProcedure.stop();
        moneyTransferViewProcedure.stop();
        transferProcedure.stop();
    }

}
