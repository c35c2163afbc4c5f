/*
 * Shows credit, debit and balance rows from aron_konto_stav for the account chosen in
 * ClientFinder, at a date, with optional currency and PYT-coded filters. refresh requires an
 * account, maps each combo selection to a parameter (null when the selected row has no key), and
 * falls back to the current time when the date cannot be parsed. It then hands off to the
 * superclass refresh.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioPenCache;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FioInternalFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbComboField;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.TwoComboBox;
import com.tordara.util.FormatException;

import java.awt.GridBagConstraints;

/**
 *  Finanční stav klienta na vybraném účtu k datu.
 */
@SuppressWarnings("serial")
public class ClientCurrBalanceFrame extends FioInternalFrame {

    /**
     * Single frame created lazily by getInstance and reused on later calls.
     */
    private static ClientCurrBalanceFrame instance = null;

    private FdbDateField dateField = new FdbDateField(true);
    private TwoComboBox curCombo = FioPenCache.getMenaCombo();
    private FdbComboField potCmbFld = new FdbComboField("PYT", false);


    /**
     * The client finder is given the same date field that supplies the query date.
     */
    private ClientFinder clientFinder = new ClientFinder(1, dateField);

    private ClientCurrBalanceFrame() {
        //we invoke the constructor of our superclass
        //and give it a name.
        //this name will be displayed in the window's title bar.
        super(res.getString("s3401"), "Klient_Currency_balance");
        try {
            //Initialize the GUI
            jbInit();
          } catch (Exception e) {
            //catch-all block for all exceptions in this form
            //print an error message
            err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", e);
          }
        }

        private void jbInit() {
            // The params column names differ from the procedure's names: ID_konto feeds
            // @ID_klient_ucet, ID_mena feeds @ID_cenina, datum feeds @DAT_datum and pytel feeds
            // @PEN_pytel.
            procedure.setProcedure(
                "fioowner.aron_konto_stav "
                + "@seskey=:seskey,@ID_klient_ucet=:ID_konto,@ID_cenina=:ID_mena,@DAT_datum=:datum,@PEN_pytel=:pytel",
                 params);

            //fioowner.aron_konto_stav will be invoked with these parameters
            //value ":seskey" means seskey procedure param will have value that we will set when we execute this procedure
            params.setColumns(new Column[]{
                new FioColumn("ID_konto"),
                new FioColumn("ID_mena"),
                new FioColumn("pytel", 4),
                new FioColumn("datum", 13)
                }
            );
            procedure.setColumns(new Column[]{
                new FioColumn("DAT_datum", 13, fDate, res.getString("s1133")),
                new FioColumn("AMO_kredit", 7, fdf, res.getString("s3377")),
                new FioColumn("AMO_debet", 7, fdf, res.getString("s3378")),
                new FioColumn("AMO_saldo", 7, fdf, res.getString("s2322"))
            });

            // The hidden columns keep the key values in the dataset without showing them in the
            // table.
            procedure.setHiddenColumns(new Column[]{
                new FioColumn("ID_klient_ucet", 5),
                new FioColumn("ID_cenina", 5),
                new FioColumn("PEN_pytel", 4)
            });

            // Appends an extra row to each combo's dataset, with an empty popis on the PYT one;
            // refresh passes a null parameter whenever the selected row's key is null.
            potCmbFld.getProcedure().addNextRow();
            potCmbFld.setValue("popis", null);
            curCombo.getProcedure().addNextRow();

            topPanel.add(new FdbLabel(res.getString("s1100")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

            topPanel.add(new FdbLabel(res.getString("s111")), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

            topPanel.add(new FdbLabel(res.getString("s2216")), new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

            // The client finder spans columns 0 to 5 of row 0, and row 1 holds the alternating
            // labels and inputs for date, currency and PYT.
            topPanel.add(clientFinder,
                         new GridBagConstraints(0, 0, 6, 1, 0.1, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL,
                                                insets, 0, 0));
          topPanel.add(dateField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
              , GridBagConstraints.WEST, GridBagConstraints.NONE , insets, 0, 0));
          topPanel.add(curCombo, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
              , GridBagConstraints.WEST, GridBagConstraints.NONE , insets, 0, 0));
          topPanel.add(potCmbFld, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0
              , GridBagConstraints.WEST, GridBagConstraints.NONE , insets, 0, 0));

          topPanel.add(FdbButton.createShowButton(this),
                       new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
                                              GridBagConstraints.WEST,
                                              GridBagConstraints.NONE, insets, 0, 0));
        }


        public static ClientCurrBalanceFrame getInstance() {
          if (instance == null) {
            instance = new ClientCurrBalanceFrame();
          }
          return instance;
        }

        public void refresh() {
          // An id below 1 means no account has been picked, so an error is shown and no query
          // runs.
          if (clientFinder.getId() < 1) {
            FioMessage.showErrorDialog(res.getString("s2572"));
            return;
          }

          // No currency selected gives an explicitly assigned null for ID_mena, not a leftover
          // value from the previous run.
          if (curCombo.getProcedure().isNull("ID_cenina")) {
            params.setAssignedNull("ID_mena");
          }
          else {
            params.setLong("ID_mena",curCombo.getProcedure().getLong("ID_cenina"));
          }
          params.setLong("ID_konto", clientFinder.getId());

          if (potCmbFld.getProcedure().isNull("PEN_pen")) {
            params.setAssignedNull("pytel");
          }
          else {
            params.setInt("pytel",potCmbFld.getProcedure().getInt("PEN_pen"));
          }

          // If the date text cannot be parsed, the field is reset and datum becomes the current
          // time in milliseconds, so the query still runs for now instead of aborting.
          try {
            dateField.setParam(params, "datum");
          } catch (FormatException fe) {
            dateField.setDate();
            params.setDate("datum", System.currentTimeMillis());
          }

          //run refresh() of our superclass
          super.refresh();
        }
    }
