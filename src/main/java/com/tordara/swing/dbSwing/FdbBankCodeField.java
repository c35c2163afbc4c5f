/*
 * A four-column text field for a bank code. When focus tries to leave, it runs a procedure with
 * the entered code and keeps focus if no bank row comes back. A found bank's name becomes the
 * tooltip, and a rejected code also gets an error dialog and a brief background change.
 */
package com.tordara.swing.dbSwing;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.dbtools.FioProcedureManager;
import com.tordara.swing.FioMessage;
import com.tordara.util.SwingUtils;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * FDbTextField umožňující editaci čísla banky (kódu banky). Při ověření obsahu pole je zavolána
 * procedura, která ověří, zda zadaný kód banky odpovídá nějaké reálné bance.
 */
public class FdbBankCodeField extends FdbTextField {

  private FioParams params = new FioParams();

  /**
   * When false, verification accepts any text without calling the procedure.
   */
  private boolean control = true;

  private FioProcedure bankProcedure = FioProcedureManager.get().newFioProcedure(
      "fioowner.ardz_get_kody_bank @seskey=:seskey,@PEN_zeme=null,@banka_kod=:banka_kod", params);

  public FdbBankCodeField() {
    super();
    setColumns(4);
    setToolTipText(res.getString("s2072"));
    params.setColumns(new Column[] { new FioColumn("banka_kod") });
    setInputVerifier(new InputVerifier() {
      public boolean verify(JComponent input) {

        // An empty field, or checking switched off, passes at once and restores the default
        // tooltip.
        if (isEmpty() || !control) {
          setToolTipText(res.getString("s2072"));
          return true;
        }
        params.setString("banka_kod", getText());
        bankProcedure.execute();
        // Any returned row counts as a valid code; the tooltip shows banka_nazev from the current
        // row.
        if (bankProcedure.rowCount() > 0) {
          setToolTipText(bankProcedure.getString("banka_nazev"));
          return true;
        }
        FioMessage.showErrorDialog(res.getString("s7230"));
        setToolTipText(res.getString("s2072"));
        SwingUtils.changeBackForMoment(FdbBankCodeField.this);
        // Returning false keeps focus in the field until the code is corrected or cleared.
        return false;
      }
    });
  }

  public void setControl(boolean control) {
    this.control = control;
  }
}
