// Stand-in for com.borland.jbcl.model.VectorModelListener (JBCL): listener of a vector model.
package com.borland.jbcl.model;

import java.util.EventListener;

public interface VectorModelListener extends EventListener {
  void modelContentChanged(VectorModelEvent e);
  void modelStructureChanged(VectorModelEvent e);
}
