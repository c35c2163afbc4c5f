// Stand-in for com.borland.jbcl.control.BevelPanel (JBCL): a panel with an inner and an outer bevel.
package com.borland.jbcl.control;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/** Bevel types: 0 flat, 1 lowered, 2 raised. */
public class BevelPanel extends JPanel {

  private int bevelInner;
  private int bevelOuter;

  public void setBevelInner(int type) {
    bevelInner = type;
    updateBorder();
  }

  public void setBevelOuter(int type) {
    bevelOuter = type;
    updateBorder();
  }

  private void updateBorder() {
    setBorder(BorderFactory.createCompoundBorder(bevel(bevelOuter), bevel(bevelInner)));
  }

  private static Border bevel(int type) {
    if (type == 1) return BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    if (type == 2) return BorderFactory.createBevelBorder(BevelBorder.RAISED);
    return null;
  }
}
