/*
 * No-op versions of both model callbacks, so a subclass overrides only the one it needs.
 */
package com.borland.jbcl.model;

public class MatrixModelAdapter implements MatrixModelListener {

  public void modelContentChanged(MatrixModelEvent e) {}
  public void modelStructureChanged(MatrixModelEvent e) {}

}
