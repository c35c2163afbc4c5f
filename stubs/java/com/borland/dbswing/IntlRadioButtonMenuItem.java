// Stand-in for com.borland.dbswing.IntlRadioButtonMenuItem (dbSwing): a radio button menu item; only its bean info refers to it.
package com.borland.dbswing;

public class IntlRadioButtonMenuItem extends javax.swing.JRadioButtonMenuItem {
}
