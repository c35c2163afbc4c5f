// Stand-in for com.borland.jbcl.model.VectorSubfocusListener (JBCL): listener of the focused item of a vector view; it may veto a change.
package com.borland.jbcl.model;

import com.borland.jb.util.VetoException;

import java.util.EventListener;

public interface VectorSubfocusListener extends EventListener {
  void subfocusChanging(VectorSubfocusEvent e) throws VetoException;
  void subfocusChanged(VectorSubfocusEvent e);
}
