// Stand-in for com.borland.jbcl.model.ItemPainter (JBCL): paints one item of a model in a view.
package com.borland.jbcl.model;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public interface ItemPainter {
  Dimension getPreferredSize(Object data, Graphics g);
  void paint(Object data, Graphics g, Rectangle rect);
}
