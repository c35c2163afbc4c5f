// Stand-in for com.borland.jbcl.control.NavigatorControl (JBCL): a data set navigator bar; only its bean info refers to it.
package com.borland.jbcl.control;

public class NavigatorControl extends javax.swing.JPanel {
}
