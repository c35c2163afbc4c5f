// Stand-in for com.borland.dbswing.IntlMenuItem (dbSwing): a menu item; only its bean info refers to it.
package com.borland.dbswing;

public class IntlMenuItem extends javax.swing.JMenuItem {
}
