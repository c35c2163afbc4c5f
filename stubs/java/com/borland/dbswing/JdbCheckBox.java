// Stand-in for com.borland.dbswing.JdbCheckBox (dbSwing): a check box; only its bean info refers to it.
package com.borland.dbswing;

public class JdbCheckBox extends javax.swing.JCheckBox {
}
