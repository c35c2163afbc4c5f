// Stand-in for com.borland.jbcl.view.ButtonView (JBCL): a push button; only its bean info refers to it.
package com.borland.jbcl.view;

import javax.swing.JButton;

public class ButtonView extends JButton {
  public ButtonView() {
    super();
  }
}
