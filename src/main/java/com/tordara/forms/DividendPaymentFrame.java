/*
 * Shows the dividend payouts owed to the shareholder whose id is typed in the top panel, and lets
 * the user pay one payout row either at a cash desk or by cashless transfer. Both row buttons copy
 * the payout and shareholder keys from the list procedure's current row into the shared params.
 * Each then asks for confirmation, runs payProcedure and waits for it to finish. After that it
 * builds a dataset of account, amount, user symbol and variable symbol from the same row and opens
 * the matching payment dialog. refresh copies idField into params before reloading, and
 * getInstance creates one frame lazily and returns it on every call.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioDataSet;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.forms.creditBank.mnTransfers.CasseDialog;
import com.tordara.forms.creditBank.mnTransfers.DzCashLessTransferDialog;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.swing.renderer.FioButtonRenderer;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;

public class DividendPaymentFrame extends FioInternalFrame {

    /**
     * Single shared frame, created on the first getInstance call.
     */
    private static DividendPaymentFrame instance = null;
    /**
     * Shareholder id filter; refresh copies it into params as akcionar_id.
     */
    private FdbTextField idField = new FdbTextField();
    /**
     * Payout procedure bound to the same params object as the list procedure, so it sees whatever
     * the click handlers write into params just before execute.
     */
    private FioProcedure payProcedure = FioProcedureManager.get().newFioProcedure();

    private DividendPaymentFrame() {
        super(res.getString("s12510"), "dividend_payment");
        // params holds both the list filter akcionar_id and ID_vyplata_dividendy, which only the
        // payout call uses.
        params.setColumns(new Column[]{new FioColumn("akcionar_id"), new FioColumn("ID_vyplata_dividendy")});
        procedure.setProcedure("fioowner.aron_vypl_divi_akcionari_vw @seskey=:seskey,@akcionar_id=:akcionar_id", params);
        payProcedure.setProcedure("fioowner.aron_vypl_divi_akcionari_do @seskey=:seskey,@ID_vyplata_dividendy=:ID_vyplata_dividendy,@akcionar_id=:akcionar_id", params);

        // Cash-desk button column; it is placed first in the visible columns below.
        FioColumn casseColumn = new FioColumn("pokladna", 16, res.getString("s12515"));
        new FioButtonRenderer(table, res.getString("s12515"), FioButtonRenderer.ACT_CHANGE) {

            @Override
            public void click(MouseEvent me) {
                // Overwrites akcionar_id taken from idField with the row's value; the next refresh
                // reloads it from the field.
                params.setLong("ID_vyplata_dividendy", procedure.getLong("ID_vyplata_dividendy"));
                params.setString("akcionar_id", procedure.getString("akcionar_id"));

                //aron_vypl_divi_akcionari_do
                if (FioMessage.showQuestionDialog(res.getString("s12516")) != FioMessage.YES) {
                    return;
                }
                payProcedure.execute();
                // Blocks until execution has really finished, so the payment dialog opens only
                // after the payout procedure returns.
                payProcedure.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);

                FioDataSet dataset = new FioDataSet();
                // User symbol has the form "<frame title>/<issuer> <year label> <year> -
                // <shareholder name>/<shareholder id>"; issuer and year come from hidden columns.
                String us = res.getString("s12510") + "/"
                        + procedure.getString("emitent_nazev") + " ";
                us += res.getString("s2936") + " " + procedure.getString("dividenda_rok") + " - ";
                us += procedure.getString("akcionar_nazev") + "/" + procedure.getString("akcionar_id");

                dataset.put("Account", procedure.getLong("VID_konto_vyplata"));
                // Amount is negated for the cash desk, so a dividend of 150.0 is passed as -150.0;
                // the online button passes it unchanged.
                dataset.put("AMO_objem", -procedure.getDouble("AMO_dividenda"));
                dataset.put("uzivatelsky_symbol", us);
                dataset.put("VARIABILNI_SYMBOL", procedure.getString("akcionar_id"));
                CasseDialog.showDialog(dataset);
            }
        }.setToColumn(casseColumn);
        FioColumn onlineColumn = new FioColumn("online", 16, res.getString("s5460"));
        // Cashless variant: the same confirm, execute and wait steps, but the amount keeps its
        // sign and the dataset goes to the transfer dialog.
        new FioButtonRenderer(table, res.getString("s5460"), FioButtonRenderer.ACT_INSTRUCTION) {

            @Override
            public void click(MouseEvent me) {
                params.setLong("ID_vyplata_dividendy", procedure.getLong("ID_vyplata_dividendy"));
                params.setString("akcionar_id", procedure.getString("akcionar_id"));

                //aron_vypl_divi_akcionari_do
                if (FioMessage.showQuestionDialog(res.getString("s12516")) != FioMessage.YES) {
                    return;
                }
                payProcedure.execute();
                payProcedure.waitForData(FioProcedure.WaitType.EXECUTION_REALLY_FINISHED);

                FioDataSet dataset = new FioDataSet();
                String us = res.getString("s12510") + "/"
                        + procedure.getString("emitent_nazev") + " ";
                us += res.getString("s2936") + " " + procedure.getString("dividenda_rok") + " - ";
                us += procedure.getString("akcionar_nazev") + "/" + procedure.getString("akcionar_id");

                dataset.put("Account", procedure.getLong("VID_konto_vyplata"));
                dataset.put("AMO_objem", procedure.getDouble("AMO_dividenda"));
                dataset.put("uzivatelsky_symbol", us);
                dataset.put("VARIABILNI_SYMBOL", procedure.getString("akcionar_id"));
                DzCashLessTransferDialog.showDialog(dataset);
            }
        }.setToColumn(onlineColumn);


        // The two button columns come first, followed by the payout key and the visible
        // shareholder and payment data.
        procedure.setColumns(new Column[]{
                    casseColumn,
                    onlineColumn,
                    new FioColumn("ID_vyplata_dividendy"),
                    new FioColumn("akcionar_id", 16, res.getString("s12511")),
                    new FioColumn("akcionar_nazev", 16, res.getString("s12512")),
                    new FioColumn("AMO_dividenda", 7, fdf, res.getString("s1283")),
                    FioColumn.getYNColumn("FLG_vyplaceno", res.getString("s12513")),
                    new FioColumn("DAT_vyplaceno", 13, fDate, res.getString("s12514")),
                    new FioColumn("DAT_verze", 13, fTime, res.getString("s1413")),
                    new FioColumn("USR_kdo", 16, res.getString("s188"))});
        // Hidden columns keep values the click handlers read (payout account, issuer name, year)
        // without showing them in the table.
        procedure.setHiddenColumns(new Column[]{
                    new FioColumn("PEN_stav"),
                    new FioColumn("ID_cenina"),
                    new FioColumn("VID_konto_vyplata", 5),
                    new FioColumn("emitent_nazev", 16),
                    new FioColumn("dividenda_rok", 16),
                    new FioColumn("AMO_objem_celkem", 7, fdf)});

        // Top panel row: label, id field (widened by 100 pixels of internal padding) and show
        // button in grid columns 2 to 4.
        topPanel.add(new FdbLabel(res.getString("s12511")), new GridBagConstraints(2, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
        topPanel.add(idField, new GridBagConstraints(3, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));
        topPanel.add(FdbButton.createShowButton(this), new GridBagConstraints(4, 0, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

    }

    public static DividendPaymentFrame getInstance() {
        if (instance == null) {
            instance = new DividendPaymentFrame();
        }
        return instance;
    }

    /**
     * If idField cannot be parsed, the FormatException is logged and super.refresh is skipped, so
     * the table keeps its previous rows.
     */
    public void refresh() {
        try {
            idField.setParam(params, "akcionar_id");
            super.refresh();
        } catch (FormatException e) {
            log.error(ErrHandler.MES_BAD_PARAM, e);
        }
    }
}
