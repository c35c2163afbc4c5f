package com.borland.jbcl.model;

import com.borland.jb.util.VetoException;

/**
 * Empty-method adapter to the VectorSubfocusListener interface.
 *
 * @see com.borland.jbcl.model.Focus
 * @see com.borland.jbcl.model.VectorSubfocusListener
 */

public class VectorSubfocusAdapter implements VectorSubfocusListener {

  /**
   * Empty bodies. This subfocusChanging never vetoes, so a subclass overrides it to refuse a
   * change.
   */
  public void subfocusChanging(VectorSubfocusEvent e) throws VetoException {}
  public void subfocusChanged(VectorSubfocusEvent e) {}

}
