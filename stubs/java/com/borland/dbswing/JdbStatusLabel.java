// Stand-in for com.borland.dbswing.JdbStatusLabel (dbSwing): a JLabel for status messages; the project only subclasses it.
package com.borland.dbswing;

import javax.swing.JLabel;

public class JdbStatusLabel extends JLabel {

  public JdbStatusLabel() {
    super();
  }
}
