// Stand-in for com.borland.dbswing.JdbLabel (dbSwing): a JLabel; the project binds none to a DataSet.
package com.borland.dbswing;

import javax.swing.JLabel;

public class JdbLabel extends JLabel {

  public JdbLabel() {
    super();
  }
}
