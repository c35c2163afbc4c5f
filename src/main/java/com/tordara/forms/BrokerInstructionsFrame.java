/*
 * Lists broker orders from a chosen date and lets the user send one order through a second stored
 * procedure with an optional external id. refresh writes the date into DAT_od and the inherited
 * refresh fills the list from procedure. The O button in each row opens an input dialog, writes
 * ID_pokyn and ext_id into the same params dataset, runs the send procedure and hands it to
 * procedure.execute. The frame is a lazily created single instance set up once in jbInit.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;

public class BrokerInstructionsFrame extends FioInternalFrame {
    private static BrokerInstructionsFrame instance = null;
    private FdbDateField dateField = new FdbDateField(true);

    /**
     * Errors from jbInit are caught and reported, so getInstance can still return a partly built
     * frame.
     */
    private BrokerInstructionsFrame() {
        super(res.getString("s5744"), "brokers_instructions");
        try {
            jbInit();
        } catch (Exception ex) {
            err.message("Chyba při počáteční inicializaci", ex);
        }
    }

    /**
     * fioowner.aron_dsa_pok_makl_vw_pric
     */
    private void jbInit() {
        // params carries DAT_od for the list query, and ID_pokyn and ext_id only for the send call
        // built in the button handler; both calls read from this one dataset.
        params.setColumns(new Column[] {new FioColumn("DAT_od"),
                new FioColumn("ID_pokyn"), new FioColumn("ext_id")});
        procedure.setProcedure("fioowner.aron_dsa_pok_makl_vw_pric @seskey=:seskey,"
                + "@DAT_od=:DAT_od", params);

        FioColumn oColumn = new FioColumn("o");
        oColumn.setToolTip(res.getString("s5784"));
        (new FioButtonRenderer(table, "O") {
            @Override
            public void click(MouseEvent me) {
                // The dialog is prefilled with the external id of the current row of procedure.
                // Cancel returns null and aborts without touching params. An empty or all-space
                // answer stores null in ext_id, and any other answer is stored exactly as typed,
                // including surrounding spaces.
                String ext = FioMessage.showInputDialog(res.getString("s5801"),
                        procedure.getString("S50_externi_id"));
                if (ext == null)
                    return;
                if (ext.trim().length() == 0)
                    params.setAssignedNull("ext_id");
                else
                    params.setString("ext_id", ext);
                // ID_pokyn is read from the current row at click time, and a new send procedure is
                // built on every click.
                params.setLong("ID_pokyn", procedure.getLong("ID_pokyn"));
                FioProcedure op = FioProcedureManager.get()
                        .newFioProcedure(
                        "fioowner.aron_dsa_odeslat_neelekt @seskey=:seskey,"
                        + "@ID_pokyn=:ID_pokyn,"
                        + "@S50_externi_id=:ext_id", params);
                // op runs first and is then passed to procedure.execute.
                op.execute();
                procedure.execute(op);
            }
        }).setToColumn(oColumn);

        procedure.setColumns(new Column[] {oColumn,
                FioColumn.getSmerColumn(4),
                FioColumn.getCeninaColumn(table, "ticker"),
                FioColumn.getPokynColumn(table),
                FioColumn.getKlientColumn(table, "klient_name",
                "ID_klient_cp"),
                new FioColumn("ID_pokyn_pricuznik",
                5, res.getString("s5749")),
                new FioColumn("nazev_stav", 16, res.getString("s532")),
                new FioColumn("nazev_podstav", 16, res.getString("s1640")),
                new FioColumn("nazev_stav_neelektonicky", 16, res.getString("s5750")),
                new FioColumn("AMO_mnozstvi", 7, fdf, res.getString("s198")),
                new FioColumn("AMO_cena", 7, fdf4, res.getString("s202")),
                new FioColumn("AMO_objem", 7, fdf, res.getString("s526")),
                new FioColumn("DAT_platny_od", 13, fDate, res.getString("s540")),
                new FioColumn("DAT_platny_do", 13, fDate, res.getString("s549")),
                new FioColumn("USR_kdo", 16, res.getString("s188")),
                new FioColumn("DAT_kdy", 13, fDate, res.getString("s1390")),
                new FioColumn("S50_externi_id", 16,
                res.getString("s3924"))
                                      });
        // ID_klient_cp and ID_cenina stay in the data but are not displayed; the client column
        // above refers to ID_klient_cp by name.
        procedure.setHiddenColumns(new Column[] {
                new FioColumn("ID_klient_cp"), new FioColumn("ID_cenina")});

        // Row 0 holds the label, dateField and, in column 3 anchored EAST, the show button; column
        // 2 is left empty.
        topPanel.add(new FdbLabel(res.getString("s126")),
                     new GridBagConstraints(0, 0, 1, 1, 0, 0,
                                            GridBagConstraints.WEST,
                                            GridBagConstraints.NONE, insets,
                                            0, 0));
        topPanel.add(dateField, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(FdbButton.createShowButton(this),
                     new GridBagConstraints(3, 0, 1, 1, 0, 0,
                                            GridBagConstraints.EAST,
                                            GridBagConstraints.NONE, insets, 0,
                                            0));
    }

    /**
     * The first call constructs the frame, and later calls return the same instance with its date
     * and loaded rows.
     */
    public static BrokerInstructionsFrame getInstance() {
        if (instance == null)
            instance = new BrokerInstructionsFrame();
        return instance;
    }

    /**
     * A date that fails to parse is reported with MES_BAD_PARAM and skips super.refresh, so the
     * rows already on screen remain.
     */
    @Override
    public void refresh() {
        try {
            dateField.setParam(params, "DAT_od");
            super.refresh();
        } catch (FormatException fe) {
            err.showMessage(ErrHandler.MES_BAD_PARAM, fe);
        }
    }

}
