// Stand-in for com.borland.jbcl.control.CheckboxControl (JBCL): a check box; only its bean info refers to it.
package com.borland.jbcl.control;

public class CheckboxControl extends javax.swing.JCheckBox {
}
