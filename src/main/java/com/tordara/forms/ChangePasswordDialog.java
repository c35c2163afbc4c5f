/*
 * Provides a password change dialog with fields for the old password, the new one and its repeat,
 * available only in the easysys application. One instance is built lazily and cleared before each
 * showing. On OK, store first checks the input locally, then passes the old and new passwords
 * through the shared params to the stored procedure dbo.uzv_zmen_heslo. It then shows one result
 * line per returned row. The bug-report frame opens if any row failed; otherwise the EasysysFrame
 * is disconnected and the dialog closes.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.EasySProcedure;
import com.tordara.dbtools.FioColumn;
import com.tordara.dbtools.FioParams;
import com.tordara.dbtools.FioProcedure;
import com.tordara.forms.easysys.EasysysFrame;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbPasswordField;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import org.apache.commons.lang.Validate;

public class ChangePasswordDialog extends FioDialog {

   /**
    * Single reused dialog; showDialog creates it on first use and afterwards only clears and shows
    * it again.
    */
   private static ChangePasswordDialog instance = null;
   private FdbPasswordField originalPasswordField = new FdbPasswordField();
   private FdbPasswordField newPasswordField = new FdbPasswordField();
   private FdbPasswordField newPasswordAgainField = new FdbPasswordField();

   /**
    * Gets its oldpass and newpass columns in jbInit, so jbInit must run before store can fill
    * them.
    */
   private FioParams params = new FioParams();

   /**
    * Exceptions from jbInit are logged and not rethrown, so the constructor can return a partly
    * built dialog.
    */
   private ChangePasswordDialog() {
      super(res.getString("s1213"),350,100,true);
      try { 
         jbInit(); 
      } catch (Exception e) {
          log.error(e.getMessage(), e);
         e.printStackTrace(System.err);
      }
   }
   
   /**
    * Refuses with an error message outside the easysys application, before any instance is
    * created; clear runs before every display.
    */
   public static void showDialog() {
      if (!Application.isEasysysApplication()) {
         FioMessage.showErrorDialog(res.getString("s11765"));
         return;
      }
      
      if (instance == null) {
         instance = new ChangePasswordDialog();
      }
      
      instance.clear();
      instance.setVisible(true);
   }
   
   /**
    * Labels sit in column 0 and the fields span columns 1–2 in rows 0–2. Only the repeat field and
    * the row 3 label have weightx 1.0, so those columns take any extra width.
    */
   private void jbInit() throws Exception {
      okButton.setToolTipText(res.getString("s1560"));
      
      params.setColumns(new Column[]{new FioColumn("oldpass"), 
                                     new FioColumn("newpass")});
      
      pane.add(new FdbLabel(res.getString("s1210")),
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(new FdbLabel(res.getString("s1211")),
             new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, ins0, 0, 0));
      pane.add(new FdbLabel(res.getString("s11775")),
             new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
             ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, ins0, 0, 0));

      pane.add(originalPasswordField,
               new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
      pane.add(newPasswordField,
               new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
      pane.add(newPasswordAgainField,
               new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
      
      pane.add(new FdbLabel(res.getString("s7889"),true,true),
               new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, ins0, 0, 0));
      
      // akce tlacitek
      okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // A false result from store leaves the dialog open for correction; only true makes the
            // cancel button fire.
            if (store())
               cancelButton.doClick();
         }
      });
      // Enter in the last field acts as OK, so the user can finish the form from the keyboard.
      newPasswordAgainField.addKeyListener(new KeyAdapter() {
         public void keyPressed(KeyEvent e) {
            if(e.getKeyCode()==KeyEvent.VK_ENTER) {
               okButton.doClick();  // zmene hesla je Enter == OK
            }
         }
      });
   }

   @Override
   public void setVisible(boolean visible) {
       super.setVisible(visible);
      
      if (visible) {
         // Runs after the superclass has shown the dialog, so the first field gets focus each time
         // it opens.
         originalPasswordField.requestFocus();
      }
   }
   /**
    * Rules are checked in order, and the first failure logs and shows its message, then returns
    * false. The old password, trimmed, needs at least 2 characters. The new one must differ from
    * it, match the repeat, have at least 8 characters and contain only letters or digits. For
    * example, "abc12345" passes, while "abc-1234" fails at '-'. Validate.notNull throws
    * IllegalArgumentException on null.
    */
   private boolean validateNewPassword(String oldPass, String newPass, String newPassAgain) {
      Validate.notNull(oldPass);
      Validate.notNull(newPass);
      Validate.notNull(newPassAgain);
      
      if ( oldPass.trim().length() <2 ) {
         log.info(res.getString("s11767"));
         FioMessage.showErrorDialog(res.getString("s11767"));
         return false;
      } else if (newPass.equals(oldPass)) {
         log.info(res.getString("s11766"));
         FioMessage.showErrorDialog(res.getString("s11766"));
         return false;
      } else if (!newPass.equals(newPassAgain)) {
         log.info(res.getString("s1599"));
         FioMessage.showErrorDialog(res.getString("s1599"));
         return false;
      } else if (newPass.length() < 8) {
         log.info(res.getString("s1600"));
         FioMessage.showErrorDialog(res.getString("s1600"));
         return false;
      } else {
         for (int i=0;i<newPass.length();i++) {
            if (!Character.isLetterOrDigit(newPass.charAt(i))) {
               log.info(res.getString("s1601"));
               FioMessage.showErrorDialog(res.getString("s1601"));
               return false;
            }
         }
      }
      return true;
   }
   /**
    * The password char arrays become Strings only for validation and for params. The procedure is
    * then run and waited on until its data is marked loaded, so that rowCount covers every result
    * row.
    */
   public boolean store() {
      log.debug("");

      String oldPass = new String(originalPasswordField.getPassword());
      String newPass = new String(newPasswordField.getPassword());
      String newPassAgain = new String(newPasswordAgainField.getPassword());
      
      if (!validateNewPassword(oldPass, newPass, newPassAgain)) {
         return false;
      }
      
      params.setString("oldpass", oldPass);
      params.setString("newpass", newPass);

      StringBuffer msg = new StringBuffer();
      boolean err = false;

      EasySProcedure easyProc = new EasySProcedure(
         "dbo.uzv_zmen_heslo @oldpass=:oldpass,@newpass=:newpass",params);
      easyProc.execute();
      easyProc.waitForData(FioProcedure.WaitType.MARKED_AS_LOADED);
      // Each row adds "nazev - status" to the message. For example, rows with FLG_ok 1 and 0
      // produce one success line and one failure line, and they set err.
      for (int i=0;i<easyProc.rowCount();i++) {
         easyProc.goToRow(i);
         
         msg.append(easyProc.getString("nazev"));
         msg.append(" - ");
         // Any FLG_ok value other than 1 counts as a failure.
         if (easyProc.getInt("FLG_ok")==1) {
           msg.append(res.getString("s7600"));
         } else {
           msg.append(res.getString("s3878"));
           err = true;
         }
         msg.append("\n");
      }
      FioMessage.showMessageDialog(this,msg.toString());
      log.info("Zmena hesla. Vysledek: \n"+msg.toString());
      
      if (err) {
         log.warn("Zmenit heslo se nepovedlo.");
         SendBugsFrame.getInstance(true).setVisible(true);
      } else {
         // Disconnect is attempted only when an EasysysFrame exists. Its exception is reported,
         // but close still runs.
         if (EasysysFrame.hasInstance() && EasysysFrame.getInstance() != null) {
            try {
               EasysysFrame.getInstance().disconnect(false);
            } catch (Exception ex) {
               log.error(ex.getMessage(), ex);
               FioMessage.showErrorDialog("Chyba: "+ex.getMessage());
            }
         }
         close();
      }
      
      log.debug("hotovo");
      // Returns true whatever err is, once the procedure has run, so the OK handler also clicks
      // cancel after a failed change.
      return true;
   }
}
