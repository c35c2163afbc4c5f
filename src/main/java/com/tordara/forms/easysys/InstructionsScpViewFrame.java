/*
 * A single online table of SCP instructions. Its refresh and clear procedures take the ciocli
 * value held in params. The ciocli of the selected row comes from the table's row key. A
 * double-click opens DetailScpFrame for that row with its nvrt and typ_prikazu values. A print
 * button, shown only to users with a_rms_role, prints ReportScpStatement for the selected ciocli.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.forms.easysys.instruction.DetailScpFrame;
import com.tordara.forms.easysys.statement.ReportScpStatement;
import com.tordara.swing.EasysysOnlineFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.util.EasysysUser;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Formulář s tabulkou SCP pokynů.
 */
public class InstructionsScpViewFrame extends EasysysOnlineFrame {

    private static InstructionsScpViewFrame instance = null;

    /**
     * The action listener and the layout are set in jbInit. Visibility is set again on every
     * getInstance call.
     */
    private FdbButton stavButton = new FdbButton(res.getString("s7500"), null
            , "com/tordara/pictures/print.png");

    private InstructionsScpViewFrame() {
        super(res.getString("s7464"), "easysys_scp_instructions");
        // The refresh delay is 1, the same as in InstructionsViewFrame.
        refreshDelay = 1;

        try {
            jbInit();
        }
        catch (Exception e) {
            err.message("Chyba při počáteční inicializaci", e);
        }
    }

    private void jbInit() {
        // params gets a single column, ciocli. The same params object is passed to both the
        // refresh and the clear procedure.
        params.setColumns(new Column[] {
                new FioColumn("ciocli", 5)});

        refreshProcedure.setProcedure("dbo.pkn_scp_stav_prehled_refresh", params);
        refreshProcedure.setColumns(new Column[] {
                      new FioColumn("ciocli", 16, res.getString("s2391"))
                    , new FioColumn("uzid", 16, res.getString("s2177"))
                    , new FioColumn("RN_klient_nr", 16, res.getString("s2678"))
                    , new FioColumn("ICO_id_cislo", 16, res.getString("s2666"))
                    , new FioColumn("isin", 16, res.getString("s1727"))
                    , new FioColumn("typ_prikazu", 16, res.getString("s486"))
                    , new FioColumn("PCS_mnozstvi", 7, fdf0, res.getString("s1330"))
                    , new FioColumn("DAT_kdy", 13, fOnlyTime, res.getString("s1878"))
                    , new FioColumn("RN_partner_nr", 16, res.getString("s2272"))
                    , new FioColumn("INT_tprc", 4, "tprc")
                    , new FioColumn("nvrt")
                    , new FioColumn("AMO_poplatek", 7, fdf, res.getString("s1470"))
                    , FioColumn.getRmStavPokynuColumn(onlineTable, "stav_rm")});

        // These columns are declared as hidden, so they are left out of the visible table. Some
        // still carry captions.
        refreshProcedure.setHiddenColumns(new Column[] {
                      new FioColumn("ID_dv_akt_pokyn_scp")
                    , new FioColumn("ID_event")
                    , new FioColumn("ID_pokyn")
                    , new FioColumn("USR_kdo")
                    , new FioColumn("DAT_datum")
                    , new FioColumn("INT_format_verze")
                    , new FioColumn("ID_ucastnik")
                    , new FioColumn("ID_pobocka")
                    , new FioColumn("DAT_vytvoreni_vety")
                    , new FioColumn("DAT_time_vytvoreni_vety")
                    , new FioColumn("trh")
                    , new FioColumn("dodatek")
                    , new FioColumn("INT_status_nabyvanych", 4, res.getString("s5525"))
                    , new FioColumn("INT_prikaz_reprezentace", 4, res.getString("s7578"))
                    , new FioColumn("PEN_status", 4, res.getString("s532"))});

        clearProcedure.setProcedure("dbo.pkn_scp_stav_prehled_init", params);

        // Zakáže dialogy s výsledkem
        refreshProcedure.noErrorsDialog();
        clearProcedure.noErrorsDialog();

        // Only a double-click opens the detail view. Single clicks just select a row.
        onlineTable.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    showDetailForSelected();
                }
            }
        });

        stavButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Uses the ciocli of the row selected at click time. With no selection or an
                // unparsable key, getCiocli gives -1, and that value is passed on.
                new ReportScpStatement(getCiocli()).print();
            }
        });

        bottomPanel.add(stavButton, new GridBagConstraints(0, 0, 1, 1, 0, 0
                , GridBagConstraints.WEST, GridBagConstraints.NONE
                , insets, 0, 0));
    }

    /**
     * Creates the frame on the first call. The button visibility below is rechecked on every call,
     * so it follows the current user's role.
     */
    public static InstructionsScpViewFrame getInstance() {
        if (instance == null) {
            instance = new InstructionsScpViewFrame();
        }
        // není na to role tak zruš ten button
        instance.stavButton.setVisible(EasysysUser.isRoleEnabled("a_rms_role"));
        return instance;
    }

    /**
     * Vrátí hodnotu <b>ciocli</b> z klíče aktuálního řádku.
     *
     * @return Aktuální hodnota <b>ciocli</b>.
     */
    public long getCiocli() {
        // Returns -1 when there is no table or no selected row. The key is cut at the first '/',
        // trimmed and parsed, so '12345/2' gives 12345 and ' 77 ' gives 77. If parsing fails, the
        // exception message goes through err and -1 is returned.
        long ciocli = -1;
        if (onlineTable == null) {
            return ciocli;
        }
        String key = onlineTable.getSelectedRowKey();
        if (key == null) {
            return ciocli;
        }
        try {
            int pos = key.indexOf('/');
            if (pos >= 0) {
                key = key.substring(0, pos);
            }
            ciocli = new Long(key.trim());
        }
        catch (Exception e) {
            err.message(e.getLocalizedMessage());
        }

        return ciocli;
    }

    /**
     * Zavolá detail pro aktuální pokyn.
     */
    public void showDetailForSelected() {
        // Builds a dataset with just nvrt and typ_prikazu from the selected row. The value from
        // getCiocli is passed on as it is, including -1.
        FioDataSet data = new FioDataSet();
        // Nastaví hodnoty podle vybraného řádku.
        data.put("nvrt", onlineTable.getValue("nvrt"));
        data.put("typ_prikazu", onlineTable.getValue("typ_prikazu"));
        DetailScpFrame.showDialog(getCiocli(), data);
    }
}
