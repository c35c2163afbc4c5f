/*
 * Lets the user keep or remove the login name and password stored in the application properties.
 * showDialog reuses one instance, fills the fields from EASYSYS_USER and the decoded
 * EASYSYS_PASSWORD, and hands the dialog to EasysysFrame.addFrame. Save writes both values, with
 * the password encoded by PasswordScramble, then saves the properties and closes. Clear blanks
 * only the stored password, saves and closes.
 */
package com.tordara.forms.easysys;

import com.tordara.swing.EasySDialogFrame;
import com.tordara.swing.dbSwing.FdbButton;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbPasswordField;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.PasswordScramble;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Dialog s uložením nebo smazáním loginu nebo hesla
 */
public class SavedPasswordDialog extends EasySDialogFrame
  {
  /**
   * Created on the first showDialog and reused. Its fields are refilled on every showDialog, so
   * unsaved edits from an earlier display are replaced.
   */
  private static SavedPasswordDialog instance = null;
  private FdbTextField usrField = new FdbTextField();
  private FdbPasswordField pwdField = new FdbPasswordField();
  private FdbButton clearButton = new FdbButton(res.getString("s13"), null, "com/tordara/pictures/clean.png");
  private FdbButton saveButton = new FdbButton(res.getString("s635"), null, "com/tordara/pictures/save.png");
  /**
    * Constructor
    */
  private SavedPasswordDialog()
    {
      super(res.getString("s7955"),
              300, 200, false);
      try
        {
        jbInit();
        }
      catch (Exception ex)
        {
        err.message("Chyba p\u0159i po\u010d\u00e1te\u010dn\u00ed inicializaci", ex);
        }
    }

    private void jbInit()
      {
      pane.add(new FdbLabel(res.getString("s1826")),new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0));

      pane.add(usrField, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
          ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 80, 0));

      pane.add(new FdbLabel(res.getString("s107")), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0));

      pane.add(pwdField, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
              , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 80, 0));

      pane.add(saveButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

      pane.add(clearButton, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0, 0));

      clearButton.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent e)
          {
          clearAutoStart();
          }
        });

      saveButton.addActionListener(new ActionListener()
        {
        public void actionPerformed(ActionEvent e)
          {
          setAutoStart();
          }
        });


      }

    public static void showDialog()
      {
      if (instance == null) instance = new SavedPasswordDialog();
      instance.usrField.setText(AronProperties.get(AronProperty.EASYSYS_USER));
      // The stored value is decoded for display, and setAutoStart encodes with the same
      // PasswordScramble instance. Encode and decode must therefore stay a matching pair.
      instance.pwdField.setText(PasswordScramble.getInstance().decode(AronProperties.get(AronProperty.EASYSYS_PASSWORD)));
      EasysysFrame.addFrame(instance);
      }

    private void setAutoStart()
      {
      AronProperties.set(AronProperty.EASYSYS_USER, usrField.getText());
      // The password field's char array is turned into a String before encoding.
      AronProperties.set(AronProperty.EASYSYS_PASSWORD, PasswordScramble.getInstance().encode(new String(pwdField.getPassword())));
      // save runs after both values are set, and close only after save.
      AronProperties.getInstance().save();
      close();
      }

    private void clearAutoStart()
      {
      // Only the password is blanked. The user name stays stored and reappears on the next
      // showDialog.
      AronProperties.set(AronProperty.EASYSYS_PASSWORD, "");
      AronProperties.getInstance().save();
      close();
      }
  }
