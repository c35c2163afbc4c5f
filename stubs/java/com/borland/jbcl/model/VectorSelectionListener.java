// Stand-in for com.borland.jbcl.model.VectorSelectionListener (JBCL): listener of a vector selection.
package com.borland.jbcl.model;

import java.util.EventListener;

public interface VectorSelectionListener extends EventListener {
  void selectionItemChanged(VectorSelectionEvent e);
  void selectionRangeChanged(VectorSelectionEvent e);
  void selectionChanged(VectorSelectionEvent e);
}
