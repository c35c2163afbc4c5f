// Stand-in for com.borland.jbcl.model.BasicViewManager (JBCL): a view manager with one painter for every item.
package com.borland.jbcl.model;

public class BasicViewManager implements VectorViewManager {
  private final ItemPainter painter;

  public BasicViewManager(ItemPainter painter) {
    this.painter = painter;
  }

  public ItemPainter getPainter(int index, Object data, int state) { return painter; }

  public ItemEditor getEditor(int index, Object data, int state) { return null; }
}
