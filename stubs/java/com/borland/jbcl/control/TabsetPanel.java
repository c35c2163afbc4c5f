// Stand-in for com.borland.jbcl.control.TabsetPanel (JBCL): a panel with tabs; only its bean info refers to it.
package com.borland.jbcl.control;

public class TabsetPanel extends javax.swing.JPanel {
}
