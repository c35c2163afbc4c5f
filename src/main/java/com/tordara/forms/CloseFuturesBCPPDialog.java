/*
 * Collects account, security, trade date, side, quantity and price in one shared dialog and passes
 * them as named parameters to a stored procedure. jbInit declares the parameter columns, binds
 * them into storeProcedure's call text, lays out the fields and links the OK button to store.
 * store copies each field into its parameter, turns missing ids into SQL nulls, stops on a bad
 * date, and otherwise executes the procedure and closes. The finders are chained at construction:
 * bondFinder gets the date field and ucetFinder gets bondFinder.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.BondFinder;
import com.tordara.swing.BuySellForm;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CloseFuturesBCPPDialog extends FioDialogFrame {
  /**
   * Never cleared here, so the same dialog, along with what was typed into it, is reused on each
   * showDialog.
   */
  private static  CloseFuturesBCPPDialog instance = null;

  /**
   * Order of these initializers matters: bondFinder needs obchodField and ucetFinder needs
   * bondFinder already built, since each is passed to the next constructor.
   */
  private FdbDateField obchodField = new FdbDateField();
  private BondFinder bondFinder = new BondFinder(0, obchodField);
  private ClientFinder ucetFinder = new ClientFinder(0, bondFinder);
  private BuySellForm smerField = new BuySellForm();
  private FdbNumberField mnozstviField = new FdbNumberField();
  private FdbNumberField cenaField = new FdbNumberField();


  private CloseFuturesBCPPDialog() {
    super(res.getString("s6823")+ " " + res.getString("s595"), 300, 200, true);
    try {
      jbInit();
    }
    catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
    // Each name must match a :placeholder in the call text below; store fills all six before
    // executing.
    params.setColumns(new Column[] {
             new FioColumn("ID_ucet_cp"),
             new FioColumn("ID_cenina_cp"),
             new FioColumn("DAT_obchod"),
             new FioColumn("smer", 4),
             new FioColumn("AMO_mnozstvi"),
             new FioColumn("AMO_cena"),
    });

    storeProcedure.setProcedure("fioowner.aron_zauc_bcpp_futures_vypr @seskey=:seskey," +
                                 "@ID_ucet_cp=:ID_ucet_cp," +
                                 "@ID_cenina_cp=:ID_cenina_cp," +
                                 "@DAT_obchod=:DAT_obchod," +
                                 "@smer=:smer," +
                                 "@AMO_mnozstvi=:AMO_mnozstvi," +
                                 "@AMO_cena=:AMO_cena", params);


    // The finders span three grid columns, while labels and fields sit in columns 0 and 1 on rows
    // 2 to 5.
    pane.add(ucetFinder, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    pane.add(bondFinder, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    pane.add(new FdbLabel(res.getString("s3845")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(obchodField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

    pane.add(smerField, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
     , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

    pane.add(new FdbLabel(res.getString("s1729")), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    pane.add(mnozstviField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
           , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));


    pane.add(new FdbLabel(res.getString("s1730")), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(cenaField, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));


    // The only path to the procedure is OK, which calls store.
    okButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        store();
      }
    });

  }

  public static void showDialog() {
    if(instance == null)
      instance = new CloseFuturesBCPPDialog();
    // The same instance is handed to AronFrame.addFrame on every call.
    AronFrame.addFrame(instance);
  }

  private void store(){
    smerField.setParam(params, "smer", false);
    // An id below 1 (for example 0 when nothing is chosen) is sent as an explicit null rather than
    // as a number.
    if(ucetFinder.getId() < 1)
      params.setAssignedNull("ID_ucet_cp");
    else
      params.setLong("ID_ucet_cp", ucetFinder.getId());
    if(bondFinder.getId() < 1)
      params.setAssignedNull("ID_cenina_cp");
    else
      params.setLong("ID_cenina_cp", bondFinder.getId());

    // On a bad date the error is shown and store returns before executing. The parameters set
    // above keep their new values, and the dialog stays open for a correction.
    try {
      obchodField.setParam(params, "DAT_obchod");
    }
    catch (FormatException ex) {
      err.message(ErrHandler.MES_BAD_DATE, ex);
      return;
    }


    // The numbers are passed as the fields return them, with no range check in this method.
    params.setDouble("AMO_mnozstvi", mnozstviField.getNumber());
    params.setDouble("AMO_cena", cenaField.getNumber());


    // close runs only after execute returns; if execute throws, the dialog stays open.
    storeProcedure.execute();
    close();
  }
}
