// Stand-in for com.borland.jbcl.model.MatrixModelListener (JBCL): listener of a matrix model.
package com.borland.jbcl.model;

import java.util.EventListener;

public interface MatrixModelListener extends EventListener {
  void modelContentChanged(MatrixModelEvent e);
  void modelStructureChanged(MatrixModelEvent e);
}
