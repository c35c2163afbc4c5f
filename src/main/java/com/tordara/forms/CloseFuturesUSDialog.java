/*
 * Collects account, security, trade date, side, quantity, price and two fee amounts in one shared
 * dialog and passes them as named parameters to a stored procedure. jbInit declares eight
 * parameter columns, binds them into storeProcedure's call text, lays out the fields with the fees
 * in a titled subpanel, and links OK to store. store fills every parameter, sends ids below 1 as
 * nulls, returns early on a bad date, and otherwise executes and closes. The finders are chained
 * at construction: bondFinder receives the date field and ucetFinder receives bondFinder.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.swing.BondFinder;
import com.tordara.swing.BuySellForm;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FioDialogFrame;
import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbNumberField;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;

public class CloseFuturesUSDialog extends FioDialogFrame {
  /**
   * Never reset in this class, so one dialog and its field contents are reused across openings.
   */
  private static  CloseFuturesUSDialog instance = null;

  /**
   * Initializer order matters: obchodField must exist before bondFinder, and bondFinder before
   * ucetFinder, since each is a constructor argument of the next.
   */
  private FdbDateField obchodField = new FdbDateField();
  private BondFinder bondFinder = new BondFinder(0, obchodField);
  private ClientFinder ucetFinder = new ClientFinder(0, bondFinder);
  private BuySellForm smerField = new BuySellForm();
  private FdbNumberField mnozstviField = new FdbNumberField();
  /**
   * Unlike the other number fields, the price field is built with explicit constructor arguments.
   */
  private FdbNumberField cenaField = new FdbNumberField(false, 4, 2);

  /**
   * The fee fields feed AMO_poplatek_klient and AMO_poplatek_trh in store.
   */
  private FdbNumberField poplKlientField = new FdbNumberField();
  private FdbNumberField poplTrhField = new FdbNumberField();


  private CloseFuturesUSDialog() {
    super(res.getString("s6823")+ " " + res.getString("s312"), 300, 400, true);
    try {
      jbInit();
    }
    catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }

  private void jbInit() {
    // Every name here must match a :placeholder in the call text below, and store assigns all
    // eight before executing.
    params.setColumns(new Column[] {
             new FioColumn("ID_ucet_cp"),
             new FioColumn("ID_cenina_cp"),
             new FioColumn("DAT_obchod"),
             new FioColumn("smer", 4),
             new FioColumn("AMO_mnozstvi"),
             new FioColumn("AMO_cena"),
             new FioColumn("AMO_poplatek_klient"),
             new FioColumn("AMO_poplatek_trh"),
    });

    storeProcedure.setProcedure("fioowner.aron_zauc_pcf_futures_vypr @seskey=:seskey," +
                                 "@ID_ucet_cp=:ID_ucet_cp," +
                                 "@ID_cenina_cp=:ID_cenina_cp," +
                                 "@DAT_obchod=:DAT_obchod," +
                                 "@smer=:smer," +
                                 "@AMO_mnozstvi=:AMO_mnozstvi," +
                                 "@AMO_cena=:AMO_cena," +
                                 "@AMO_poplatek_klient=:AMO_poplatek_klient," +
                                 "@AMO_poplatek_trh=:AMO_poplatek_trh", params);

    // A titled subpanel with its own GridBagLayout, so the fee fields get their own grid
    // independent of the main pane.
    FioForm poplatkyPanel = new FioForm(new GridBagLayout());
    poplatkyPanel.setBorder(BorderFactory.createTitledBorder(AronFrame.BORDER_BLACK, res.getString("s1660")) );


    // The main grid is four columns wide: the finders, side and fee panel span all four, while
    // quantity and price share row 4 in columns 0 to 3.
    pane.add(ucetFinder, new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    pane.add(bondFinder, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    pane.add(new FdbLabel(res.getString("s3845")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(obchodField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

    pane.add(smerField, new GridBagConstraints(0, 3, 4, 1, 0.0, 0.0
     , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));

    pane.add(new FdbLabel(res.getString("s1729")), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    pane.add(mnozstviField, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
           , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));


    pane.add(new FdbLabel(res.getString("s1730")), new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(cenaField, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    // Placed on row 6; row 5 is left empty in this layout.
    pane.add(poplatkyPanel, new GridBagConstraints(0, 6, 4, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    poplatkyPanel.add(new FdbLabel(res.getString("s22")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    // ipadx 100 widens the fee fields beyond their preferred width.
    poplatkyPanel.add(poplKlientField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));

    poplatkyPanel.add(new FdbLabel(res.getString("s225")), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
       , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    // poplTrhField spans two grid columns of the subpanel, while poplKlientField spans one.
    poplatkyPanel.add(poplTrhField, new GridBagConstraints(3, 0, 2, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 100, 0));

    // OK is the only route to store and so to the procedure.
    okButton.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        store();
      }
    });

  }

  public static void showDialog() {
    if(instance == null)
      instance = new CloseFuturesUSDialog();
    // Each call passes the same cached instance to AronFrame.addFrame.
    AronFrame.addFrame(instance);
  }

  private void store(){
    smerField.setParam(params, "smer", false);
    // An id of 0 or less, as when nothing is chosen, is sent as an explicit null instead of a
    // number.
    if(ucetFinder.getId() < 1)
      params.setAssignedNull("ID_ucet_cp");
    else
      params.setLong("ID_ucet_cp", ucetFinder.getId());
    if(bondFinder.getId() < 1)
      params.setAssignedNull("ID_cenina_cp");
    else
      params.setLong("ID_cenina_cp", bondFinder.getId());

    // A date that fails to parse shows the error and returns before any execution. Parameters
    // already set above keep their values, and the dialog stays open for correction.
    try {
      obchodField.setParam(params, "DAT_obchod");
    }
    catch (FormatException ex) {
      err.message(ErrHandler.MES_BAD_DATE, ex);
      return;
    }


    // The four amounts are copied as the fields return them, with no validation in this method.
    params.setDouble("AMO_mnozstvi", mnozstviField.getNumber());
    params.setDouble("AMO_cena", cenaField.getNumber());
    params.setDouble("AMO_poplatek_klient", poplKlientField.getNumber());
    params.setDouble("AMO_poplatek_trh", poplTrhField.getNumber());

    // close follows only a normal return from execute; if execute throws, the dialog remains open.
    storeProcedure.execute();
    close();
  }
}
