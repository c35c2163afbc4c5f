// Stand-in for com.borland.dbswing.JdbToggleButton (dbSwing): a toggle button; only its bean info refers to it.
package com.borland.dbswing;

public class JdbToggleButton extends javax.swing.JToggleButton {
}
