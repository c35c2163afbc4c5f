// Stand-in for com.borland.jbcl.control.TextAreaControl (JBCL): a text area; only its bean info refers to it.
package com.borland.jbcl.control;

public class TextAreaControl extends javax.swing.JTextArea {
}
