/*
 * Collects text from the add methods in one read-only, scrollable text area; all four append it
 * unchanged, so info, success, error and debug lines look alike and callers must supply their own
 * line breaks.
 */
package com.tordara.forms.newAccount;

import com.tordara.swing.FioForm;
import com.tordara.swing.dbSwing.FdbScrollPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JTextArea;

/**
 * Zaverecny formular zalozeni klienta: the log of storing the steps, as the frame reports it.
 */
public class Form05Finish extends FioForm {
  private JTextArea textArea = new JTextArea();

  public Form05Finish() {
    super(new GridBagLayout());
    textArea.setEditable(false);
    // Nonzero weights with BOTH fill let the scroll pane take all the space the form gets.
    add(new FdbScrollPane(textArea), new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, insets, 0, 0));
  }

  public void addInfoText(String text) {
    textArea.append(text);
  }

  public void addOkText(String text) {
    textArea.append(text);
  }

  public void addErrorText(String text) {
    textArea.append(text);
  }

  public void addDebugText(String text) {
    textArea.append(text);
  }
}
