/*
 * Opens a window by class name: the user types a fully qualified class name and presses Enter. The
 * name is saved as a user property and passed to SwingUtils.showWindow with ID -1, and the dialog
 * then closes. The single instance is pre-filled with the last saved name and is made visible only
 * to users who have the menu m_centrum.
 */
package com.tordara.forms;

import com.borland.dx.dataset.Column;
import com.tordara.swing.FioDialog;
import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextField;
import com.tordara.util.AronProperties;
import com.tordara.util.AronProperty;
import com.tordara.util.SwingUtils;
import com.tordara.util.User;

import java.awt.GridBagConstraints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Dialog pro schovane volani dialogu.
 */
public class OpenClassDialog extends FioDialog {
  /** Singleton */
  private static OpenClassDialog instance = null;
  /** Pole jmena tridy. */
  private FdbTextField inputField = new FdbTextField();
  
  private OpenClassDialog() {
    super(res.getString("s3222"), 300, 200);
    try {
      jbInit();
    } catch (Exception ex) {
      err.message("Chyba při počáteční inicializaci", ex);
    }
  }
  
  private void jbInit() {
    params.setColumns(new Column[] {});
    pane.add(new FdbLabel(res.getString("s8128")), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(inputField, new GridBagConstraints(1, 0, 2, 1, 0.1, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, insets, 0, 0));
    // A starting prefix only; setData replaces it with the saved name each time showDialog runs.
    inputField.setText("com.tordara.forms.");
    inputField.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          String lastValue = inputField.getText();
          // The name is stored before the window is opened, so the next showDialog pre-fills it.
          AronProperties.set(AronProperty.HIDDEN_OPEN_CLASS, lastValue);
          if (lastValue != null) {
             SwingUtils.showWindow(lastValue, -1L);
          }
          // Closes the dialog after each Enter, whether or not a window was opened.
          OpenClassDialog.this.close();
        }
      }
    });
  }
  
  public static void showDialog() {
    if (instance == null) {
      instance = new OpenClassDialog();
    }
    // The field is refreshed even for users without the menu; for them setVisible(false) keeps the
    // dialog hidden.
    instance.setData();
    // zobrazi se jen uzivateli s menu m_centrum
    instance.setVisible(User.hasMenu("m_centrum"));
  }
  
  private void setData() {
    inputField.setText(AronProperties.get(AronProperty.HIDDEN_OPEN_CLASS));
  }
}
