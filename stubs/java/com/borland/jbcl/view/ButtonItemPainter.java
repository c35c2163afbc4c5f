// Stand-in for com.borland.jbcl.view.ButtonItemPainter (JBCL): paints an item as a raised button around the wrapped painter.
package com.borland.jbcl.view;

import com.borland.jbcl.model.ItemPainter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ButtonItemPainter implements ItemPainter {
  private final ItemPainter painter;

  public ButtonItemPainter(ItemPainter painter) {
    this.painter = painter;
  }

  public Dimension getPreferredSize(Object data, Graphics g) {
    Dimension d = painter.getPreferredSize(data, g);
    return new Dimension(d.width + 4, d.height + 4);
  }

  /**
   * Always drawn raised; JBCL's painter also draws a pressed state.
   */
  public void paint(Object data, Graphics g, Rectangle rect) {
    Color old = g.getColor();
    g.setColor(Color.lightGray);
    g.fill3DRect(rect.x, rect.y, rect.width, rect.height, true);
    g.setColor(old);
    painter.paint(data, g, new Rectangle(rect.x + 2, rect.y + 2, rect.width - 4, rect.height - 4));
  }
}
