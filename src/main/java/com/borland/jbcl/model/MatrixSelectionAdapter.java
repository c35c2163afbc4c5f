/*
 * Empty versions of the three selection callbacks, so a subclass overrides only the ones it
 * handles.
 */
package com.borland.jbcl.model;

public class MatrixSelectionAdapter implements MatrixSelectionListener {

  public void selectionItemChanged(MatrixSelectionEvent e) {}
  public void selectionRangeChanged(MatrixSelectionEvent e) {}
  public void selectionChanged(MatrixSelectionEvent e) {}

}
