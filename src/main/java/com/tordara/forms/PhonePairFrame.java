/*
 * Pairs the selected recording with an account chosen in ClientFinder. The OK button checks that
 * an account is chosen and the list is not empty, runs the pairing procedure and closes the frame.
 * A toggle stores the automatic-pairing preference as YES or NO. Each time the frame is shown, the
 * list reloads and the finder is preset to the current client from history.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.ClientFinder;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbToggleButton;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.History;
import com.tordara.util.HistoryFace;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PhonePairFrame extends PhonePair {
  private static PhonePairFrame instance = null;
  private ClientFinder clientFinder = new ClientFinder(1, okButton);

  /**
   * The base constructor runs its own jbInit first, so okButton already calls pair() before the
   * listener below is added.
   */
  public PhonePairFrame() {
    super(res.getString("s3097"),"PhonePairTable");
    try {
      jbInit();
    } catch (Exception e) {
      err.message("Chyba při počáteční inicializaci", e);
    }
  }

  private void jbInit() {
    // Replaces the parameter columns with the two the pairing procedure binds; the list query uses
    // only :seskey.
    params.setColumns(new Column[]{
          new FioColumn("nahravka", 5),
          new FioColumn("ID_konto", 5)
        });

    // Built once and reused on every click with the parameters set just before execution.
    final FioProcedure pairProcedure = FioProcedureManager.get().newFioProcedure(
        "fioowner.aron_mp3_vazba_add @seskey=:seskey,@ID_nahravka=:nahravka, @ID_klient_ucet=:ID_konto",
        params);

    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        long idKonto = clientFinder.getId();
        // An id below 1 means no account is chosen; the error is shown and focus returns to the
        // finder.
        if (idKonto < 1) {
          FioMessage.showErrorDialog(res.getString("s2572"));
          clientFinder.requestFocus();
          return;
        }
        if (procedure.rowCount() == 0) {
          FioMessage.showErrorDialog(res.getString("s3102"));
          return;
        }
        params.setLong("ID_konto", idKonto);
        // The recording paired is the current row of the list.
        params.setLong("nahravka", procedure.getLong("ID_nahravka"));
        pairProcedure.execute();
        exit();
      }
    });

    final FdbToggleButton automaticToggle = new FdbToggleButton(res.getString("s3172"),res.getString("s3173"));
    // Selected only when the stored value equals YES ignoring case; any other value starts it
    // unselected.
    automaticToggle.setSelected(AronProperties.get(AronProperty.PHONE_PAIR).equalsIgnoreCase("YES"));
    automaticToggle.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        AronProperties.set(AronProperty.PHONE_PAIR,(automaticToggle.isSelected()?"YES":"NO"));
      }
    });

    bottomPanel.add(clientFinder,new GridBagConstraints(0, 0, 1, 1, 0.1, 0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, insets, 0, 0));
    bottomPanel.add(okButton, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, insets, 0, 0));
    bottomPanel.add(automaticToggle, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL, insets, 0, 0));
  }

  public static PhonePairFrame getInstance() {
    if (instance == null) {
      instance = new PhonePairFrame();
    }
    return instance;
  }

  public void setVisible(boolean b) {
    super.setVisible(b);
    if (b) {
      refresh();
      // Presets the finder to the client currently in history, so the usual case needs no search.
      clientFinder.setId(History.actual(HistoryFace.TYPE_CLIENT), true);
    }
  }

}
