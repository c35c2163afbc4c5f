/*
 * Empty subfocus callbacks; the changing one never throws a veto, so a subclass overrides it to
 * block a change.
 */
package com.borland.jbcl.model;

import com.borland.jb.util.VetoException;

public class MatrixSubfocusAdapter implements MatrixSubfocusListener {

  public void subfocusChanging(MatrixSubfocusEvent e) throws VetoException {}
  public void subfocusChanged(MatrixSubfocusEvent e) {}

}
