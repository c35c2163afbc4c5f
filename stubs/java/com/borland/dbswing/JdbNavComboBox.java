// Stand-in for com.borland.dbswing.JdbNavComboBox (dbSwing): a navigating combo box; only its bean info refers to it.
package com.borland.dbswing;

public class JdbNavComboBox extends javax.swing.JComboBox {
}
