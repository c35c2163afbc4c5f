// Stand-in for com.borland.dbswing.JdbTextPane (dbSwing): a JTextPane; the project binds none to a DataSet.
package com.borland.dbswing;

import javax.swing.JTextPane;

public class JdbTextPane extends JTextPane {

  private boolean enablePopupMenu = true;

  public JdbTextPane() {
    super();
  }

  public void setEnablePopupMenu(boolean enable) { enablePopupMenu = enable; }
}
