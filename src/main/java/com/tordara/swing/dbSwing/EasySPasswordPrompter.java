/*
 * A login dialog that yields a user name and password as Credentials. showDialog first looks for a
 * stored user and a scrambled stored password. When both are non-empty, it decodes the password
 * and returns at once without showing anything. Otherwise it shows the dialog, and the setVisible
 * override clears the previous result and refills the name. Pressing OK, or Enter in the password
 * field, copies both fields into credentials, empties the password field and closes the dialog;
 * closing any other way leaves null as the result. While the password field has focus, a red label
 * below it warns when Caps Lock is on.
 */
package com.tordara.swing.dbSwing;

import com.tordara.forms.easysys.EasysysFrame;
import com.tordara.swing.FioDialog;
import com.tordara.swing.FioForm;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.FioImages;
import com.tordara.util.PasswordScramble;
import com.tordara.util.SwingUtils;
import com.tordara.util.Utils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class EasySPasswordPrompter extends FioDialog {
  private static final long serialVersionUID = 1L;

  final FdbTextField nameField = new FdbTextField();
  final FdbPasswordField passField = new FdbPasswordField();
  /**
   * Holds one space rather than an empty string when there is no warning, so the row keeps the
   * height of one line of text.
   */
  private final FdbLabel capsLockedLabel = new FdbLabel(" ");

  /**
   * Set only by the OK action; showDialog returns it after the dialog hides.
   */
  private Credentials credentials;

  public EasySPasswordPrompter() {
    super(res.getString("s7116"), 320, 200, true);
    try {
      jbInit();
    } catch (Exception e) {
      // A failure while building the layout is only reported; construction continues and the
      // dialog is still packed.
      err.message("Chyba při počáteční inicializaci", e);
    }
    pack();
  }

  private void jbInit() throws Exception {
    String nameLab = res.getString("s39");
    String prefix = "";
    try {
      // With a non-blank prefix such as "ab", the name label becomes the s39 text followed by "
      // ab#". An exception while reading or trimming the property is only logged, and the plain
      // label and an empty prefix are kept.
      prefix = AronProperties.get(AronProperty.PREFIX_NAME).trim();
      if (prefix.length() != 0) nameLab += " " + prefix + "#";
    } catch (Exception e) {
      log.info(e.getMessage(), e);
    }
    capsLockedLabel.setForeground(Color.RED);
    // Stays disabled until the password key listener sees a non-empty password.
    okButton.setEnabled(false);

    JLabel rmsIcon = new JLabel(new ImageIcon(FioImages.getImage("com/tordara/pictures/rmsystem.gif")));
    rmsIcon.setHorizontalAlignment(JLabel.CENTER);
    rmsIcon.setFocusable(false);

    pane.add(rmsIcon, new GridBagConstraints(0, 0, 4, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(15, 20, 12, 20), 0, 0));
    //easysys login
    pane.add(new FdbLabel(nameLab),
        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, prefix.length() == 0 ? 3 : 0), 0, 0));
    // The name label's right inset is 0 when a prefix is shown, so the trailing "#" sits next to
    // this field.
    pane.add(nameField, new GridBagConstraints(1, 4, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));

    pane.add(new FdbLabel(res.getString("s52")), //heslo
        new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
    // A bottom inset of 0 keeps the Caps Lock warning, in the row below, directly under the field.
    pane.add(passField, new GridBagConstraints(1, 6, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 3), 0, 0));

    pane.add(capsLockedLabel, new GridBagConstraints(1, 8, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(1, 3, 0, 3), 0, 0));

    FioForm buttonPanel = new FioForm(new GridBagLayout());
    buttonPanel.add(okButton, new GridBagConstraints(2, 10, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(6, 50, 3, 3), 0, 0));
    buttonPanel.add(cancelButton, new GridBagConstraints(3, 10, 1, 1, 0.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(6, 3, 3, 50), 0, 0));
    pane.add(buttonPanel, new GridBagConstraints(0, 10, 4, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    passField.addKeyListener(new KeyAdapter() {
      public void keyTyped(KeyEvent ke) {
        // Only whether the password is empty matters here; OK can be enabled while the name field
        // is still empty.
        if (passField.getPassword().length == 0) {
          okButton.setEnabled(false);
        } else {
          okButton.setEnabled(true);
        }
      }

      public void keyPressed(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_ENTER) okButton.doClick();
        // Rechecked on every key press, so pressing Caps Lock itself updates the warning.
        fillCapsLockLabel();
      }
    });

    passField.addFocusListener(new FocusListener() {
      public void focusGained(FocusEvent arg0) {
        fillCapsLockLabel();
      }

      public void focusLost(FocusEvent arg0) {
        capsLockedLabel.setText(" ");
      }
    });

    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        // The password is copied out before the field is cleared below. The cleared field is why
        // OK is disabled again, and the name is refilled by setVisible on the next showing.
        credentials = new Credentials(nameField.getText(), new String(passField.getPassword()));
        passField.setText("");
        passField.requestFocusInWindow(); //Select for next time
        okButton.setEnabled(false);
        close();
      }
    });

    addWindowListener(new WindowAdapter() {
      public void windowGainedFocus(WindowEvent arg0) {
        passField.requestFocusInWindow();
      }
    });
  }

  private void fillCapsLockLabel() {
    if (Utils.isCapsLocked()) {
      capsLockedLabel.setText(res.getString("s7685"));
    } else {
      capsLockedLabel.setText(" ");
    }
  }

  public Credentials showDialog() {
    String usr = AronProperties.get(AronProperty.EASYSYS_USER);
    String pwd = AronProperties.get(AronProperty.EASYSYS_PASSWORD);
    // Both stored values must be non-null and non-empty; a stored user with an empty stored
    // password, for example, still shows the dialog.
    if (usr != null && usr.length() > 0 && pwd != null && pwd.length() > 0) {
      // The stored password is kept scrambled and is decoded only here.
      pwd = PasswordScramble.getInstance().decode(pwd);
      return new Credentials(usr, pwd);
    } else {
      setResizable(false);
      SwingUtils.centerWindow(this);
      requestFocus();
      toFront();
      setVisible(true);
      /* will stop here until the dialog is hidden */
      return credentials;
    }
  }

  public void setVisible(boolean visible) {
    if (visible) {
      // Cleared on each showing, so closing without OK returns null instead of earlier
      // credentials.
      credentials = null;
      // The name field is reset to the stored user on each showing, replacing whatever was typed
      // before.
      nameField.setText(AronProperties.get(AronProperty.EASYSYS_USER));
      requestFocus();
    }
    super.setVisible(visible);
  }

  @Override
  public Cursor getCursor() {
    // Uses the cursor of the EasysysFrame instance when one exists, so a cursor set on that frame
    // also shows over this dialog.
    if (EasysysFrame.hasInstance()) return EasysysFrame.getInstance().getCursor();
    return super.getCursor();
  }

}
