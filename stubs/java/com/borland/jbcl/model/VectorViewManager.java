// Stand-in for com.borland.jbcl.model.VectorViewManager (JBCL): chooses the painter and editor of each item of a vector view.
package com.borland.jbcl.model;

public interface VectorViewManager {
  ItemPainter getPainter(int index, Object data, int state);
  ItemEditor getEditor(int index, Object data, int state);
}
