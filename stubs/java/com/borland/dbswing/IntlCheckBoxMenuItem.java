// Stand-in for com.borland.dbswing.IntlCheckBoxMenuItem (dbSwing): a check box menu item; only its bean info refers to it.
package com.borland.dbswing;

public class IntlCheckBoxMenuItem extends javax.swing.JCheckBoxMenuItem {
}
