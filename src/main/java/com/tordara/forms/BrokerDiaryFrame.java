/*
 * Shows a broker diary for a date range in one of two tables that share a single scroll pane. Both
 * the main table and kcpTable read from stored procedures bound to the same params dataset, so the
 * DAT_od and DAT_do values that refresh writes feed whichever call runs. The kcp toggle swaps
 * which table sits in the viewport, and refresh reloads only the table shown there at that moment.
 * The frame is a lazily created single instance obtained through getInstance. Its columns, queries
 * and widgets are all set up once in jbInit during construction.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDateFormatter;
import com.tordara.dbtools.FioDoubleFormatter;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.FioTableHeader;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTable;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;
import com.tordara.util.personal.DbPropertiesOptions;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class BrokerDiaryFrame extends FioInternalFrame {
    private static BrokerDiaryFrame instance = null;
    /**
     * The start field is built with the SHORT_TIME option value negated, so a setting of 30
     * reaches FdbDateField as -30; toField uses the no-argument constructor instead.
     */
    FdbDateField fromField = new FdbDateField( -1 * DbPropertiesOptions.getInt(DbPropertiesOptions.SHORT_TIME));
    FdbDateField toField = new FdbDateField();
    /**
     * Its selected state is read by the action listener in jbInit to choose between the inherited
     * table and kcpTable as the visible grid.
     */
    FdbToggleButton kcpToggle = new FdbToggleButton(res.getString("s4650"), res.getString("s4651"));
    /**
     * Second grid, created under the name Broker_diary_kcp, that replaces the inherited table in
     * the scroll pane while kcpToggle is selected; jbInit binds it to kcpProcedure.
     */
    FdbTable kcpTable = new FdbTable("Broker_diary_kcp");

    /**
     * Any exception from jbInit is caught and reported through err. Construction itself therefore
     * does not fail, and the frame keeps whatever setup finished before the error.
     */
    private BrokerDiaryFrame() {
        super(res.getString("s3689"), "Broker_diary");
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * Columns are given to params before either call string names :DAT_od and :DAT_do. Then the
     * result columns of both procedures are defined, both table headers are locked and the top
     * panel is laid out.
     */
    private void jbInit() {
        // Only the two dates are columns of params; seskey appears in both call strings but is not
        // declared here.
        params.setColumns(new Column[] {
                          new FioColumn("DAT_od"), new FioColumn("DAT_do")});
        // Each :name placeholder is bound from the params dataset passed alongside the call text,
        // so DAT_od and DAT_do carry whatever refresh last copied from the two date fields.
        procedure.setProcedure(
                "fioowner.aron_maklersky_denik @seskey=:seskey, " +
                "@DAT_od=:DAT_od, @DAT_do=:DAT_do", params);
        // fTime formats the trade, market and entry timestamp columns, while pure date columns use
        // the inherited fDate. fdf4, built with 4, is used only for the limit and realized price,
        // and the quantity and fee columns keep the inherited fdf.
        FioDateFormatter fTime = new FioDateFormatter(false, 6);
        FioDoubleFormatter fdf4 = new FioDoubleFormatter(4);

        // Columns stay in exactly this list order because header reordering is disabled below.
        // Widths follow a pattern: 16 for text, 7 for numbers, 13 for dates and 5 for ID_operace.
        // Each sekce_N column is headed by the s3692 string plus its number, so sekce_3 gets s3692
        // followed by " 3", running from 1 to 10 down the list.
        procedure.setColumns(new Column[] {
                             new FioColumn("nazev_osoby", 16,
                                           res.getString("s1623")),
                             FioColumn.getSmerColumn(16),
                             FioColumn.getPokynColumn(table),
                             new FioColumn("ID_operace", 5,
                                           res.getString("s1641")),
                             new FioColumn("DAT_den", 13, fDate,
                                           res.getString("s2867")),
                             new FioColumn("poznamka", 16,
                                           res.getString("s222")),
                             new FioColumn("typ_objednavky", 16,
                                           res.getString("s3690")),
                             new FioColumn("sekce_1", 16,
                                           res.getString("s3692") + " 1"),
                             new FioColumn("ulice", 16, res.getString("s170")),
                             new FioColumn("mesto", 16, res.getString("s174")),
                             new FioColumn("psc", 16, res.getString("s178")),
                             new FioColumn("kod_zeme", 16,
                                           res.getString("s650")),
                             new FioColumn("sekce_2", 16,
                                           res.getString("s3692") + " 2"),
                             new FioColumn("osid", 16, res.getString("s1207")),
                             new FioColumn("sekce_3", 16,
                                           res.getString("s3692") + " 3"),
                             new FioColumn("isin", 16, res.getString("s378")),
                             new FioColumn("symbol", 16,
                                           res.getString("s1501")),
                             new FioColumn("nazev_cp", 16,
                                           res.getString("s1624")),
                             new FioColumn("AMO_mnozstvi", 7, fdf,
                                           res.getString("s198")),
                             new FioColumn("AMO_uspokojene_mnozstvi", 7, fdf,
                                           res.getString("s2995")),
                             new FioColumn("sekce_4", 16,
                                           res.getString("s3692") + " 4"),
                             new FioColumn("AMO_limit", 7, fdf4,
                                           res.getString("s498")),
                             new FioColumn("AMO_realizovana_cena", 7, fdf4,
                                           res.getString("s3693")),
                             new FioColumn("mena", 16, res.getString("s136")),
                             new FioColumn("sekce_5", 16,
                                           res.getString("s3692") + " 5"),
                             new FioColumn("DAT_platny_od", 13, fDate,
                                           res.getString("s540")),
                             new FioColumn("DAT_platny_do", 13, fDate,
                                           res.getString("s549")),
                             new FioColumn("DAT_obchod", 13, fTime,
                                           res.getString("s214")),
                             new FioColumn("DAT_trh", 13, fTime,
                                           res.getString("s1785")),
                             new FioColumn("DAT_vyporadani", 13, fDate,
                                           res.getString("s218")),
                             new FioColumn("sekce_6", 16,
                                           res.getString("s3692") + " 6"),
                             new FioColumn("DAT_zadani", 13, fTime,
                                           res.getString("s3694")),
                             new FioColumn("S50_misto_zadani", 16,
                                           res.getString("s3695")),
                             new FioColumn("S50_zpusob", 16,
                                           res.getString("s3696")),
                             new FioColumn("sekce_7", 16,
                                           res.getString("s3692") + " 7"),
                             new FioColumn("trh", 16, res.getString("s192")),
                             new FioColumn("sekce_8", 16,
                                           res.getString("s3692") + " 8"),
                             new FioColumn("S50_duvod_odmitnuti", 16,
                                           res.getString("s3697")),
                             new FioColumn("sekce_9", 16,
                                           res.getString("s3692") + " 9"),
                             new FioColumn("USR_kdo", 16,
                                           res.getString("s2589")),
                             new FioColumn("sekce_10", 16,
                                           res.getString("s3692") + " 10"),
                             new FioColumn("AMO_poplatek", 7, fdf,
                                           res.getString("s1784"))});

        // A separate procedure obtained from the shared FioProcedureManager, but bound to the same
        // params object as procedure. A single pair of setParam calls in refresh therefore
        // supplies the dates for both queries, whichever table is later filled.
        FioProcedure kcpProcedure = FioProcedureManager.get().
                newFioProcedure(
                "fioowner.aron_denik2_cizi_ocp @seskey=:seskey," +
                "@DAT_od=:DAT_od,@DAT_do=:DAT_do", params);
        // kcpTable is tied to this procedure rather than to the inherited one, so the two grids
        // draw on different stored procedures while sharing parameters.
        kcpTable.setProcedure(kcpProcedure);
        // Columns follow the groups marked by the inline comments: identifiers first, then the
        // Zadavatel, Investor, Protistrana, Pokyn and Obchod sections. Every column here has width
        // 16. pokyn_cena_jednotky is the only one given a formatter (fdf); the date and time
        // columns carry none.
        kcpProcedure.setColumns(new Column[] {
                                new FioColumn("ID_pokyn", 16,
                                              res.getString("s465")),
                                new FioColumn("ID_obchod", 16,
                                              res.getString("s2745")),
                                new FioColumn("cislo_pokynu", 16,
                                              res.getString("s2745")),
                                new FioColumn("obchod_interni_cislo", 16,
                                              res.getString("s2644")),
                                //sekce Zadavatel
                                new FioColumn("zadavatel_ico_rc", 16,
                                              res.getString("s4652")),
                                new FioColumn("zadavatel_nazev_prijmeni", 16,
                                              res.getString("s2640")),
                                new FioColumn("zadavatel_jmeno", 16,
                                              res.getString("s4653")),
                                new FioColumn("zadavatel_ulice", 16,
                                              res.getString("s4654")),
                                new FioColumn("zadavatel_obec", 16,
                                              res.getString("s4655")),
                                new FioColumn("zadavatel_stat", 16,
                                              res.getString("s4656")),
                                //sekce Investor
                                new FioColumn("investor_ico_rc", 16,
                                              res.getString("s4657")),
                                new FioColumn("investor_nazev_prijmeni", 16,
                                              res.getString("s4658")),
                                new FioColumn("investor_jmeno", 16,
                                              res.getString("s4659")),
                                new FioColumn("investor_ulice", 16,
                                              res.getString("s4660")),
                                new FioColumn("investor_obec", 16,
                                              res.getString("s4661")),
                                new FioColumn("investor_stat", 16,
                                              res.getString("s4662")),
                                //Protistrana
                                new FioColumn("protistrana_ico_rc", 16,
                                              res.getString("s4663")),
                                new FioColumn("protistrana_nazev_prijmeni", 16,
                                              res.getString("s2272")),
                                new FioColumn("protistrana_jmeno", 16,
                                              res.getString("s4664")),
                                new FioColumn("protistrana_ulice", 16,
                                              res.getString("s4665")),
                                new FioColumn("protistrana_obec", 16,
                                              res.getString("s4666")),
                                new FioColumn("protistrana_stat", 16,
                                              res.getString("s4667")),
                                //Pokyn
                                new FioColumn("pokyn_isin", 16,
                                              res.getString("s4676")),
                                new FioColumn("pokyn_inv_instrument", 16,
                                              res.getString("s4691")),
                                new FioColumn("pokyn_trh_pozadovany", 16,
                                              res.getString("s4692")),
                                new FioColumn("pokyn_typ_", 16,
                                              res.getString("s4675")),
                                new FioColumn("pokyn_ucet", 16,
                                              res.getString("s4677")),
                                new FioColumn("pokyn_datum_prijeti", 16,
                                              res.getString("s4678")),
                                new FioColumn("pokyn_cas_prijeti", 16,
                                              res.getString("s4678")),
                                new FioColumn("pokyn_zpusob_prijeti", 16,
                                              res.getString("s4678")),
                                new FioColumn("pokyn_misto_prijeti", 16,
                                              res.getString("s4678")),
                                new FioColumn("pokyn_pocet_kusu", 16,
                                              res.getString("s4679")),
                                new FioColumn("pokyn_objem", 16,
                                              res.getString("s4680")),
                                new FioColumn("pokyn_cena", 16,
                                              res.getString("s4681")),
                                new FioColumn("pokyn_cena_jednotky", 16, fdf,
                                              res.getString("s4682")),
                                new FioColumn("pokyn_mena", 16,
                                              res.getString("s4683")),
                                new FioColumn("pokyn_cena_poznamka", 16,
                                              res.getString("s4684")),
                                new FioColumn("pokyn_smer", 16,
                                              res.getString("s4685")),
                                new FioColumn("pokyn_lhuta_od", 16,
                                              res.getString("s4686")),
                                new FioColumn("pokyn_lhuta", 16,
                                              res.getString("s4687")),
                                new FioColumn("pokyn_uplata_ocp", 16,
                                              res.getString("s4688")),
                                new FioColumn("pokyn_uplata_ocp_mena", 16,
                                              res.getString("s4689")),
                                new FioColumn("pokyn_stav", 16,
                                              res.getString("s4690")),
                                new FioColumn("pokyn_makler_1", 16,
                                              res.getString("s4668") + " 1"),
                                new FioColumn("pokyn_makler_2", 16,
                                              res.getString("s4668") + " 2"),
                                new FioColumn("pokyn_makler_3", 16,
                                              res.getString("s4668") + " 3"),
                                new FioColumn("pokyn_makler_4", 16,
                                              res.getString("s4668") + " 4"),
                                //Obchod
                                new FioColumn("obchod_trh_realizovany", 16,
                                              res.getString("s4693")),
                                new FioColumn("obchod_pocet_kusu", 16,
                                              res.getString("s4694")),
                                new FioColumn("obchod_cena", 16,
                                              res.getString("s4695")),
                                new FioColumn("obchod_mena", 16,
                                              res.getString("s4696")),
                                new FioColumn("obchod_mena_zdroj", 16,
                                              res.getString("s4697")),
                                new FioColumn("obchod_kurz", 16,
                                              res.getString("s4698")),
                                new FioColumn("obchod_datum_predani", 16,
                                              res.getString("s4699")),
                                new FioColumn("obchod_cas_predani", 16,
                                              res.getString("s4699")),
                                new FioColumn("obchod_datum_zobchodovani", 16,
                                              res.getString("s4700")),
                                new FioColumn("obchod_cas_zobchodovani", 16,
                                              res.getString("s4700")),
                                new FioColumn("obchod_sjednane_datum_vypor", 16,
                                              res.getString("s4701")),
                                new FioColumn("obchod_skut_datum_vyporadani",
                                              16, res.getString("s4702")),
                                new FioColumn("obchod_uplata_treti_osoby", 16,
                                              res.getString("s4703")),
                                new FioColumn("obchod_uplata_treti_os_mena", 16,
                                              res.getString("s4704"))
        });

        ((FioTableHeader) table.getTableHeader()).setShowColumsPopup(false);
        ((FioTableHeader) kcpTable.getTableHeader()).setShowColumsPopup(false);
        // Both tables also have the header column popup switched off just above, so the header
        // layout stays exactly as the two setColumns lists define it.
        table.getTableHeader().setReorderingAllowed(false);
        kcpTable.getTableHeader().setReorderingAllowed(false);

        // Both date fields receive this frame through refreshAfterEnter, which ties them to this
        // frame's refresh; refresh reads both fields.
        fromField.refreshAfterEnter(this);
        toField.refreshAfterEnter(this);

        // swaps the shown table in the scroll pane according to the toggle
        kcpToggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                    // The identity checks against component 0 mean a swap happens only when the
                    // wanted table is not already shown. Repeated action events with an unchanged
                    // selection leave the viewport as it is.
                    if (kcpToggle.isSelected() && scroll.getViewport().
                        getComponent(0) != kcpTable) {
                        // removeAll before add keeps exactly one child in the viewport. refresh
                        // relies on this when it casts component 0 to FdbTable, and both
                        // candidates are FdbTable instances.
                        scroll.getViewport().removeAll();
                        scroll.getViewport().add(kcpTable);
                    } else if (!kcpToggle.isSelected() &&
                               scroll.getViewport().getComponent(0) != table) {
                        scroll.getViewport().removeAll();
                        scroll.getViewport().add(table);
                    }
                    // validate and repaint run after every action because the viewport's child may
                    // have been replaced at runtime; in Swing a changed component tree is not laid
                    // out and redrawn until this happens.
                    scroll.validate();
                    scroll.repaint();
            }
        });

        // Row 0 holds label, fromField, label and toField in grid columns 0 to 3, both labels
        // using the s126 string. The toggle sits in column 5 and the show button in column 6, both
        // anchored EAST, and column 4 holds nothing.
        topPanel.add(new FdbLabel(res.getString("s126")),
                     new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(new FdbLabel(res.getString("s126")),
                     new GridBagConstraints(2, 0, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(fromField, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(toField, new GridBagConstraints(3, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(kcpToggle, new GridBagConstraints(5, 0, 1, 1, 0, 0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(6, 0, 1, 1, 0, 0,
                GridBagConstraints.EAST,
                GridBagConstraints.NONE, insets, 0, 0));
    }

    /**
     * Lazy single instance: the first call constructs the frame and later calls return the same
     * object. Its dates, toggle state and loaded rows therefore persist between uses.
     */
    public static BrokerDiaryFrame getInstance() {
        if (instance == null)
            instance = new BrokerDiaryFrame();
        return instance;
    }

    /**
     * Copies both dates into params and reloads only the table currently in the viewport. The
     * other table keeps its previous rows until it is shown and refresh runs again. If a date
     * fails to parse, a bad-date dialog appears and nothing is reloaded. A failure on fromField
     * also leaves DAT_do at its previous value, because toField is never reached.
     */
    @Override
    public void refresh() {
        try {
            fromField.setParam(params, "DAT_od");
            toField.setParam(params, "DAT_do");
            ( (FdbTable) scroll.getViewport().getComponent(0)).fillFromDb();
        } catch (FormatException e) {
            FioMessage.showErrorDialog(ErrHandler.MES_BAD_DATE);
        }
    }
}
