// Stand-in for com.borland.jbcl.view.TextItemPainter (JBCL): paints an item's text with an alignment and margins.
package com.borland.jbcl.view;

import com.borland.jbcl.model.ItemPainter;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

/** Alignment flags: 1 left, 2 centre, 4 right (horizontal); 8 top, 16 middle, 32 bottom (vertical). */
public class TextItemPainter implements ItemPainter {
  private final int alignment;
  private final Insets margins;

  public TextItemPainter(int alignment, Insets margins) {
    this.alignment = alignment;
    this.margins = margins;
  }

  public Dimension getPreferredSize(Object data, Graphics g) {
    FontMetrics fm = g.getFontMetrics();
    String text = data == null ? "" : data.toString();
    return new Dimension(fm.stringWidth(text) + margins.left + margins.right, fm.getHeight() + margins.top + margins.bottom);
  }

  public void paint(Object data, Graphics g, Rectangle rect) {
    String text = data == null ? "" : data.toString();
    FontMetrics fm = g.getFontMetrics();
    int w = rect.width - margins.left - margins.right;
    int h = rect.height - margins.top - margins.bottom;
    int x = rect.x + margins.left;
    if ((alignment & 2) != 0) x += (w - fm.stringWidth(text)) / 2;
    else if ((alignment & 4) != 0) x += w - fm.stringWidth(text);
    int y = rect.y + margins.top + fm.getAscent();
    if ((alignment & 16) != 0) y += (h - fm.getHeight()) / 2;
    else if ((alignment & 32) != 0) y += h - fm.getHeight();
    g.drawString(text, x, y);
  }
}
