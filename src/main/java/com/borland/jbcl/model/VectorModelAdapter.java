package com.borland.jbcl.model;

/**
 * Empty-method adapter to the VectorModelListener interface.
 *
 * @see com.borland.jbcl.model.VectorModel
 * @see com.borland.jbcl.model.VectorModelListener
 *
 */

public class VectorModelAdapter implements VectorModelListener {

  /**
   * Both callbacks do nothing, so a subclass overrides only the ones it needs.
   */
  public void modelStructureChanged(VectorModelEvent e) {}
  public void modelContentChanged(VectorModelEvent e) {}

}
