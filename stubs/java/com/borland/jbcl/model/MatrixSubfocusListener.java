// Stand-in for com.borland.jbcl.model.MatrixSubfocusListener (JBCL): listener of the focused item of a matrix view; it may veto a change.
package com.borland.jbcl.model;

import com.borland.jb.util.VetoException;

import java.util.EventListener;

public interface MatrixSubfocusListener extends EventListener {
  void subfocusChanging(MatrixSubfocusEvent e) throws VetoException;
  void subfocusChanged(MatrixSubfocusEvent e);
}
