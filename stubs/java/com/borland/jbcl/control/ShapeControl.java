// Stand-in for com.borland.jbcl.control.ShapeControl (JBCL): draws a rectangle, with or without its edge.
package com.borland.jbcl.control;

import java.awt.Graphics;

import javax.swing.JComponent;

public class ShapeControl extends JComponent {

  private boolean drawEdge = true;

  public void setDrawEdge(boolean drawEdge) {
    this.drawEdge = drawEdge;
    repaint();
  }

  protected void paintComponent(Graphics g) {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    if (drawEdge) {
      g.setColor(getForeground());
      g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
    }
  }
}
