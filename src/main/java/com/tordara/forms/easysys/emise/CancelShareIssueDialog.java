/*
 * A single shared dialog that takes an ISIN from a bond finder and a date from a date field, then
 * runs dbo.em_zrus_emise with both once the user confirms. jbInit declares the isin and DAT_zr
 * parameters, binds the procedure, lays out the two inputs and connects OK to store. Both
 * showDialog methods create the dialog on first use and pass it to AronFrame.addFrame. store fills
 * the parameters, executes the procedure and closes the dialog.
 */
package com.tordara.forms.easysys.emise;

import com.borland.dx.dataset.Column;
import com.tordara.dbtools.FioColumn;
import com.tordara.forms.AronFrame;
import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.FioMessage;
import com.tordara.swing.dbSwing.FdbDateField;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.easysys.EasysysBondFinder;
import com.tordara.util.FormatException;
import com.tordara.util.log.ErrHandler;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CancelShareIssueDialog extends EasySDialogFrame {

   /**
    * Never reset to null, so every later showDialog call reuses the same dialog and its input
    * fields.
    */
   private static CancelShareIssueDialog instance = null;

   private FdbDateField dateField = new FdbDateField();
   /**
    * The finder is given this same dateField, so both refer to one date component.
    */
   private EasysysBondFinder bondFinder = new EasysysBondFinder(0,
         dateField);

   private CancelShareIssueDialog() {
      super(res.getString("s7999"), 300, 200, true);
      try {
         // Exceptions from layout are reported through err rather than thrown, so the constructor
         // always returns a dialog.
         jbInit();
      } catch (Exception ex) {
         err.message("Chyba při počáteční inicializaci", ex);
      }
   }

   private void jbInit() {
      // These column names must match the :isin and :DAT_zr placeholders in the procedure string,
      // since store fills params by these names.
      params.setColumns(new Column[] {new FioColumn("isin"),
            new FioColumn("DAT_zr")});
      storeProcedure.setProcedure("dbo.em_zrus_emise @isin=:isin,@DAT_zr=:DAT_zr",
            params);
      // The finder spans grid columns 0 to 2 in row 0, and the date field spans columns 1 to 2 in
      // row 1 beside its label.
      pane
            .add(bondFinder, new GridBagConstraints(0, 0, 3, 1, 0.1, 0.0,
                  GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                  insets, 0, 0));
      pane.add(new FdbLabel(res.getString("s4267")),
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                  GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,
                  0));
      pane.add(dateField, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
      okButton.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            store();
         }
      });
   }

   public static void showDialog() {
      if (instance == null)
         instance = new CancelShareIssueDialog();
      // This overload leaves the finder's ISIN as it was, so a reused dialog still shows the last
      // ISIN.
      AronFrame.addFrame(instance);
   }

   public static void showDialog(String isin) {
      if (instance == null)
         instance = new CancelShareIssueDialog();
      instance.bondFinder.setIsin(isin);
      AronFrame.addFrame(instance);
   }

   private void store() {
      // Any answer other than YES returns before params are touched or the procedure runs.
      if (FioMessage.showQuestionDialog(res.getString("s8032")) != FioMessage.YES)
         return;

      try {
         // The date is read first, so an unparseable date reports an error and returns with the
         // dialog still open and nothing executed.
         dateField.setParam(params, "DAT_zr");
      } catch (FormatException e) {
         err.message(ErrHandler.MES_BAD_DATE, e);
         return;
      }

      params.setString("isin", bondFinder.getIsin());
      storeProcedure.execute();
      // close follows execute, so the dialog closes once the procedure call returns.
      close();
   }
}
