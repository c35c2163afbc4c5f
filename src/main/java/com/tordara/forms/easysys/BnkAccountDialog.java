/*
 * Edits a bank account split into prefix, account number, bank code and specific symbol.
 * showDialog fills the four fields from the caller's values, sets show to true and adds the frame.
 * OK runs store, which requires account and bank code, copies the texts into fields, builds the
 * full account and sets yes. Cancel clears both flags. The caller reads isShow, getStav and the
 * getters afterwards. Input verifiers check the account number with Utils.isValidBnk and the bank
 * code against the dbo.view_banky lookup.
 */
package com.tordara.forms.easysys;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public class BnkAccountDialog extends EasySDialogFrame {
  /**
   * Every showDialog call returns this same object, so values from an earlier successful store
   * stay readable through the getters until the next successful store replaces them.
   */
  private static BnkAccountDialog instance = null;
  /**
   * show is true from showDialog until a successful OK or Cancel. yes becomes true only after a
   * successful store and is reset by Cancel. showDialog does not touch yes, so it keeps the
   * previous outcome until the user acts.
   */
  private boolean                 show = false;
  private boolean                 yes  = false;

  private FdbTextField            accPreNumField = new FdbTextField();
  private FdbTextField            accountField   = new FdbTextField();
  private FdbTextField            accBankField   = new FdbTextField();
  private FdbTextField            accSsField     = new FdbTextField();

  /**
   * Snapshots of the field texts taken in store. They are null until the first successful OK.
   */
  private String                  accPreNum;
  private String                  account;
  private String                  accBnk;
  private String                  accSs;
  private String                  accFull;

  /**
   * The lookup is bound to the shared params. Its banka_kod column is declared in jbInit, which
   * must run before the bank-code verifier executes this procedure.
   */
  private EasySProcedure          bankProcedure = new EasySProcedure("dbo.view_banky @banka_kod=:banka_kod", params);

  //==========================================================================================
  // Konstruktor
  //==========================================================================================
  private BnkAccountDialog() {
    super(res.getString("s424"), 300,200, true);
    isToolbarFrame = false;
    isStartupFrame = false;
    isSignPostFrame = false;
    try {
      jbInit();
    }
    catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }
  private void jbInit() {
    // Declares the single parameter that bankProcedure's :banka_kod placeholder reads.
    params.setColumns(new Column[]{new FioColumn("banka_kod")});
    pane.add(new FdbLabel(res.getString("s7182")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(accPreNumField,     new GridBagConstraints(1, 0, 2, 1, 0.1, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    pane.add(new FdbLabel(res.getString("s2391")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(accountField,     new GridBagConstraints(1, 1, 2, 1, 0.1, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    pane.add(new FdbLabel(res.getString("s2072")), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(accBankField,   new GridBagConstraints(1, 2, 2, 1, 0.1, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
    pane.add(new FdbLabel(res.getString("s1754")),  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(accSsField,     new GridBagConstraints(1, 3, 2, 1, 0.1, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));

    // The buttons are placed on row 10. Rows 4 to 9 hold no components, so GridBagLayout gives
    // them no height and the buttons sit directly below the symbol field.
    pane.add(okButton,           new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 5), 0, 0));
    pane.add(cancelButton,   new GridBagConstraints(2, 10, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 3, 3), 0, 0));

    okButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       store();
     }
   });

   // Cancel only resets the flags. This listener does not close the frame itself.
   cancelButton.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       show = false;
       yes = false;
     }
   });

    accPreNumField.setColumns(6);
    accountField.setColumns(10);
    accBankField.setColumns(4);
    accSsField.setColumns(10);

    // Focus cannot leave a non-empty account field whose text fails isValidBnk(text, false). An
    // empty field passes here, so the required check is left to store.
    accountField.setInputVerifier(new InputVerifier(){
      public boolean verify(JComponent input) {
        if(input instanceof FdbTextField == false) {return true;}
        if(((FdbTextField)input).isEmpty()) {return true;}
        if(Utils.isValidBnk(((FdbTextField)input).getText(), false)) {return true;}
        FioMessage.showErrorDialog(res.getString("s7236"));
        SwingUtils.changeBackForMoment(accountField);
        return false;
      }
    });
    accBankField.setInputVerifier(new InputVerifier(){
      public boolean verify(JComponent input) {
      if(input instanceof FdbTextField == false) {return true;}
      if(((FdbTextField)input).isEmpty()) {return true;}

      // The check runs synchronously: it sets the parameter, executes, then waits until the
      // dataset is open. Any returned row counts as a known bank code. Focus stays in the field
      // until the query returns.
      params.setString("banka_kod", ((FdbTextField)input).getText());
      bankProcedure.execute();
      bankProcedure.waitForData(FioProcedure.WaitType.DATASET_OPENED);
      if(bankProcedure.rowCount() > 0){ return true;}
        FioMessage.showErrorDialog(res.getString("s7230"));
        SwingUtils.changeBackForMoment(accBankField);
        return false;
      }
    });
  }

  //==========================================================================================
  // Ostatni
  //==========================================================================================

  public static BnkAccountDialog showDialog(String preNum, String accout, String bnkCode, String ssymbol){
    if(instance == null){ instance = new BnkAccountDialog();}
    instance.setData(preNum, accout, bnkCode, ssymbol);
    // show is set before the frame is added, so a caller polling isShow sees true right after this
    // returns.
    instance.show = true;
    AronFrame.addFrame(instance);
    return instance;
  }
  private void setData(String preNum, String account, String bnkCode, String ssymbol){
    accPreNumField.setText(preNum);
    accountField.setText(account);
    accBankField.setText(bnkCode);
    accSsField.setText(ssymbol);
  }
  /**
   * Required checks run in order, account first, then bank code. The first failure shows a
   * message, flashes the field and returns without closing, leaving yes, show and the stored
   * values unchanged.
   */
  private void store(){
    if(accountField.isEmpty()) {
      FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s1721"));
      SwingUtils.changeBackForMoment(accountField);
      return;
    }
    if(accBankField.isEmpty()){
      FioMessage.showErrorDialog(res.getString("s7289") + " " + res.getString("s6980"));
      SwingUtils.changeBackForMoment(accBankField);
      return;
    }
    accPreNum  = accPreNumField.getText();
    account    = accountField.getText();
    accBnk     = accBankField.getText();
    accSs      = accSsField.getText();
    accFull    = getAccount();
    yes        = true;
    show       = false;
    close();
 }
 /**
  * Example: prefix "19" and account "2000145399" give "19-2000145399". An empty prefix gives
  * "2000145399" alone.
  */
 private String getAccount(){
   if(accPreNumField.isEmpty()){
     return accountField.getText();
   }
   return accPreNumField.getText() + "-" + accountField.getText();
 }
  //==========================================================================================
  // Get & Set
  //==========================================================================================

  /**
   * Vraci predcislí uctu
   * @return String
   */
  public String getBnkPre(){return accPreNum;}
  /**
   * vraci cislo uctu; pokud je includePre = true vraci cislo uctu i s prfixem
   * @param includePre boolean
   * @return String
   */
  public String getBnkUcet(boolean includePre){
    // With includePre true, this returns the full account string built by getAccount at store
    // time, not recomputed from the current fields.
    if(includePre){return accFull;}
    else          {return account;}
  }
  /**
   * vraci cislo uctu bez predcisli
   * @return String
   */
  public String getBnkUcet(){return getBnkUcet(false);}
  /**
   * Vraci kod banky
   * @return String
   */
  public String getBnkCode(){return accBnk;}
  /**
   * Vraci specifický symbol
   * @return String
   */
  public String getBnkSymbol(){return accSs;}
  /**
   * Vraci TRUE pokud bylo kliknuto na YES
   * @return boolean
   */
  public boolean getStav(){return yes;}
  /**
  * Vraci TRUE pokud dialog zobrazen
  * @return boolean
  */
  public boolean isShow(){return show;}

}
