// Stand-in for com.borland.jbcl.model.VectorModel (JBCL): a list of items that tells listeners of changes.
package com.borland.jbcl.model;

public interface VectorModel {
  Object get(int index);
  int find(Object data);
  int getCount();
  void addModelListener(VectorModelListener listener);
  void removeModelListener(VectorModelListener listener);
}
