// Stand-in for com.borland.jbcl.view.FocusableItemPainter (JBCL): wraps a painter; the item is painted by the wrapped one.
package com.borland.jbcl.view;

import com.borland.jbcl.model.ItemPainter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class FocusableItemPainter implements ItemPainter {
  private final ItemPainter painter;

  public FocusableItemPainter(ItemPainter painter) {
    this.painter = painter;
  }

  public Dimension getPreferredSize(Object data, Graphics g) {
    return painter.getPreferredSize(data, g);
  }

  public void paint(Object data, Graphics g, Rectangle rect) {
    painter.paint(data, g, rect);
  }
}
