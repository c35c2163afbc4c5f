/*
 * Modal dialog that asks for one string and keeps a single instance. The showDialog overloads
 * default to no length limit and no empty input, reuse the instance, load the title, label and
 * default text, and return what store() saved. They return null when the dialog closes without an
 * accepted OK.
 */
package com.tordara.swing;

import com.tordara.swing.dbSwing.FdbLabel;
import com.tordara.swing.dbSwing.FdbTextArea;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * dialog pro zadavani 1 stringovaho parametru
 *
 */
public class FioInputDialog extends FioDialog {

  /**
   * Built once using the first caller's headline; later calls set the title through setData().
   */
  private static FioInputDialog inst = null;

  private String ret = null;
  /**
   * -1 means no length limit.
   */
  private int maxlength = -1;
  private boolean canBeEmpty = false;
  private FdbTextArea inputField = new FdbTextArea();
  private FdbLabel memoLabel = new FdbLabel();

  private FioInputDialog(String caption) {
    super(caption, 300, 200, true);

    // The label sits on one grid row and the input area on the next; the area fills the remaining
    // space.
    pane.add(memoLabel, new GridBagConstraints(0, r++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
    pane.add(inputField, new GridBagConstraints(0, r, 1, 1, 0.1, 0.1, GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));

    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        store();
      }
    });

  }

  /**
   *
   * @param headLine String
   * @param memoText String
   * @param defaultText String
   * @return String
   */
  public static String showDialog(String headLine, String memoText,
                                  String defaultText) {
    return showDialog(headLine, memoText, defaultText, -1);
  }

  /**
   *
   * @param headLine String
   * @param memoText String
   * @param defaultText String
   * @param maxLenght int
   * @return String
   */
  public static String showDialog(String headLine, String memoText,
                                  String defaultText, int maxLenght) {
    return showDialog(headLine, memoText, defaultText, maxLenght, false);
  }

  /**
   *
   * @param headLine String
   * @param memoText String
   * @param defaultText String
   * @param maxLenght int
   * @param empty boolean
   * @return String
   */
  public static String showDialog(String headLine, String memoText,
                                  String defaultText, int maxLenght,
                                  boolean empty) {
    if (inst == null) {
      inst = new FioInputDialog(headLine);
    }
    inst.setData(headLine, memoText, defaultText, maxLenght);
    inst.canBeEmpty = empty;
    inst.setSize(300, 200);
    // Clearing ret before each display makes a cancelled dialog return null, even after an earlier
    // call succeeded.
    inst.ret = null;
    inst.setVisible(true);
    return inst.ret;
  }

  private void setData(String headLine, String memoText, String defaultText, int maxLenght) {
    setTitle(headLine);
    memoLabel.setText(memoText);
    inputField.setText(defaultText);
    maxlength = maxLenght;
    // The column width is set only for a positive limit; a limit of -1 leaves the previous width.
    if (maxLenght > 0) {
      inputField.setColumns(maxLenght);
    }
  }

  private void store() {
    // An empty or too long entry just returns and leaves the dialog open. For example, with a
    // limit of 5, "abcdef" (6 characters) is not accepted.
    if (!canBeEmpty && inputField.isEmpty()) {
      return;
    }
    if (maxlength != -1 && maxlength < inputField.getText().length()) {
      return;
    }
    ret = inputField.getText();
    close();
  }

}
