/*
 * Lists client records from fioowner.aron_streamer_view in one shared window. getInstance reloads
 * that list on every call. Each row carries a painted X cell that asks for confirmation and then
 * deletes the row's account through fioowner.aron_streamer_del. A button in the bottom panel opens
 * the inherited new-record form. The view query and the delete share one params row, and the
 * delete adds its ID column to that row.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.renderer.FioButtonRenderer;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

public class ClientStreamersFrame extends FioInternalFrame {

    /**
     * Built on the first getInstance call and reused afterwards.
     */
    private static ClientStreamersFrame instance = null;

    /**
     * Errors from jbInit are only reported through err, so the window may open partly built.
     */
    private ClientStreamersFrame() {
        super(res.getString("s6037"), "client_streamers");
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    private void jbInit() {
        // Starts with no declared columns, because the view query binds only seskey.
        params.setColumns(new Column[]{});
        procedure.setProcedure("fioowner.aron_streamer_view @seskey=:seskey", params);
        // This column has no caption of its own. The button renderer paints every cell, and the
        // column is placed last in the grid.
        Column xColumn = new FioColumn("x");
        FioButtonRenderer xFbr = new FioButtonRenderer(table, "X") {
            @Override
            public void click(MouseEvent me) {
                // Any answer other than YES leaves the data untouched.
                if (FioMessage.showQuestionDialog(res.getString("s6064")) != FioMessage.YES) {
                    return;
                }
                // Replaces the params columns with a single ID_klient_ucet, then copies that ID
                // from the view procedure's current row.
                params.setColumns(new Column[]{new FioColumn("ID_klient_ucet")});
                params.setLong("ID_klient_ucet", procedure.getLong("ID_klient_ucet"));
                // A new delete procedure is built on each click, and it reads the same params row.
                FioProcedure delProcedure = FioProcedureManager.get().
                        newFioProcedure("fioowner.aron_streamer_del @seskey=:seskey,"
                        + "@ID_klient_ucet=:ID_klient_ucet", params);
                // The deletion runs first. The view procedure's execute is then called with
                // delProcedure passed in.
                delProcedure.execute();
                procedure.execute(delProcedure);
            }
        };
        xColumn.setItemPainter(xFbr);
        procedure.setColumns(new Column[]{
                    FioColumn.getKlientColumn(table),
                    new FioColumn("osid", 16, res.getString("s1207")),
                    FioColumn.getYNColumn("FLG_zpracovano", res.getString("s2439")),
                    new FioColumn("FLG_zpracovano", 16, res.getString("s2439")),
                    new FioColumn("popis", 16, res.getString("s1426")),
                    new FioColumn("prijmeni", 16, res.getString("s1432")),
                    new FioColumn("jmeno", 16, res.getString("s1431")),
                    new FioColumn("titul_pred", 16, res.getString("s4882")),
                    new FioColumn("titul_za", 16, res.getString("s4883")),
                    new FioColumn("DAT_verze", 13, fDate, res.getString("s1413")),
                    new FioColumn("poznamka_osoba", 16, res.getString("s4972")),
                    new FioColumn("poznamka_smlouva", 16, res.getString("s4971")),
                    new FioColumn("poznamka_ucet", 16, res.getString("s4970")),
                    new FioColumn("doklad_poznamky", 16, res.getString("s3183")),
                    new FioColumn("tel_cislo", 16, res.getString("s203")),
                    new FioColumn("pocet_smluv", 16, res.getString("s4968")),
                    new FioColumn("doklad", 16, res.getString("s1430")),
                    new FioColumn("DAT_doklad_platnost_do", 13, fDate, res.getString("s3761")),
                    FioColumn.getYNColumn("FLG_spad_debet", res.getString("s4967")),
                    new FioColumn("FLG_spad_debet", 16, res.getString("s4967")),
                    FioColumn.getYNColumn("FLG_stary_debet", res.getString("s4966")),
                    new FioColumn("FLG_stary_debet", 16, res.getString("s4966")),
                    FioColumn.getYNColumn("FLG_mena_debet", res.getString("s4965")),
                    new FioColumn("FLG_mena_debet", 16, res.getString("s4965")),
                    FioColumn.getYNColumn("FLG_usa_margin", res.getString("s4964")),
                    new FioColumn("FLG_usa_margin", 16, res.getString("s4964")),
                    new FioColumn("account_long", 16, res.getString("s433")),
                    new FioColumn("account_short", 16, res.getString("s433")),
                    new FioColumn("nazev_uctu", 16, res.getString("s1508")),
                    new FioColumn("Depot_No", 16, res.getString("s4963")),
                    new FioColumn("priznak", 16, res.getString("s2098")),
                    new FioColumn("strateg", 16, res.getString("s5628")),
                    new FioColumn("cislo_ou", 16, res.getString("s1708")),
                    new FioColumn("nazev", 16, res.getString("s168")),
                    new FioColumn("scp_univyc", 16, res.getString("s2816")),
                    new FioColumn("scp_ico", 16, res.getString("s2326")),
                    new FioColumn("scp", 16, res.getString("s1434")),
                    new FioColumn("rms", 16, res.getString("s1435")),
                    new FioColumn("heslo", 16, res.getString("s5516")),
                    new FioColumn("www_user", 16, res.getString("s4961")),
                    new FioColumn("nazev_pobocky", 16, res.getString("s1086")),
                    xColumn
                });
        // Identifiers returned by the view but kept out of the grid.
        procedure.setHiddenColumns(new Column[]{
                    new FioColumn("PEN_osid"),
                    new FioColumn("ID_klient_ucet"),
                    new FioColumn("ID_default_mena"),
                    new FioColumn("PEN_typ_osoby"),
                    new FioColumn("ID_osoba"),
                    new FioColumn("ID_pobocka_fio"),
                    new FioColumn("PEN_typ_dokladu"),
                    new FioColumn("PEN_doklad_stat"),
                    new FioColumn("ID_nts_klient_short"),
                    new FioColumn("ID_nts_klient_long"),
                    new FioColumn("PEN_ucet_stav"),
                    new FioColumn("ID_klient_smlouva"),
                    new FioColumn("ID_crm"),
                });
        // Clicking calls the inherited newForm. The icon is loaded from the classpath path given.
        FdbButton newButton = new FdbButton(res.getString("s6038"), res.getString("s6039"));
        newButton.setIcon("com/tordara/pictures/plus.png");
        newButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                newForm();
            }
        });
        // Sits alone at the left of the bottom panel, using the shared insets.
        bottomPanel.add(newButton,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    }

    /**
     * Refreshes on every call, including the first, so each time the window is requested its list
     * is reloaded.
     */
    public static ClientStreamersFrame getInstance() {
        if (instance == null) {
            instance = new ClientStreamersFrame();
        }
        instance.refresh();
        return instance;
    }

    /**
     * Fills the table from the database before running the inherited refresh.
     */
    @Override
    public void refresh() {
        table.fillFromDb();
        super.refresh();
    }
}
