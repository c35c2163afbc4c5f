package com.borland.jbcl.model;

/**
 * Empty-method adapter to the VectorSelectionListener interface.
 *
 * @see com.borland.jbcl.model.Selections
 * @see com.borland.jbcl.model.VectorSelection
 * @see com.borland.jbcl.model.VectorSelectionListener
 *
 */

public class VectorSelectionAdapter implements VectorSelectionListener {

  /**
   * All three callbacks are empty, so a subclass overrides only the selection changes it cares
   * about.
   */
  public void selectionItemChanged(VectorSelectionEvent e) {}
  public void selectionRangeChanged(VectorSelectionEvent e) {}
  public void selectionChanged(VectorSelectionEvent e) {}

}
