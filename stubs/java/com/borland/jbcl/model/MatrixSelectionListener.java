// Stand-in for com.borland.jbcl.model.MatrixSelectionListener (JBCL): listener of a matrix selection.
package com.borland.jbcl.model;

import java.util.EventListener;

public interface MatrixSelectionListener extends EventListener {
  void selectionItemChanged(MatrixSelectionEvent e);
  void selectionRangeChanged(MatrixSelectionEvent e);
  void selectionChanged(MatrixSelectionEvent e);
}
