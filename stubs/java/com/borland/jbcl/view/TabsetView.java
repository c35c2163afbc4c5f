// Stand-in for com.borland.jbcl.view.TabsetView (JBCL): a row of tabs, one for each item of a vector model.
package com.borland.jbcl.view;

import com.borland.jbcl.model.VectorModel;
import com.borland.jbcl.model.VectorViewManager;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * This stub only sizes and paints the tabs side by side; it keeps no selected tab and handles no
 * mouse clicks, unlike JBCL's TabsetView, where clicking a tab selects it.
 */
public class TabsetView extends JComponent {
  private VectorModel model;
  private VectorViewManager viewManager;
  private Image texture;

  public void setModel(VectorModel model) {
    this.model = model;
    repaint();
  }

  public VectorModel getModel() {
    return model;
  }

  public void setViewManager(VectorViewManager viewManager) {
    this.viewManager = viewManager;
    repaint();
  }

  /** Image tiled behind the tabs; null for none. */
  public void setTexture(Image texture) {
    this.texture = texture;
    repaint();
  }

  public Dimension getPreferredSize() {
    Graphics g = getGraphics();
    if (g == null || model == null || viewManager == null) return super.getPreferredSize();
    int width = 0;
    int height = 0;
    for (int i = 0; i < model.getCount(); i++) {
      Dimension d = viewManager.getPainter(i, model.get(i), 0).getPreferredSize(model.get(i), g);
      width += d.width;
      height = Math.max(height, d.height);
    }
    return new Dimension(width, height);
  }

  protected void paintComponent(Graphics g) {
    if (texture != null) {
      int w = texture.getWidth(this);
      int h = texture.getHeight(this);
      for (int x = 0; w > 0 && x < getWidth(); x += w)
        for (int y = 0; h > 0 && y < getHeight(); y += h) g.drawImage(texture, x, y, this);
    }
    if (model == null || viewManager == null) return;
    g.setFont(getFont());
    g.setColor(getForeground());
    int x = 0;
    for (int i = 0; i < model.getCount(); i++) {
      Object item = model.get(i);
      Dimension d = viewManager.getPainter(i, item, 0).getPreferredSize(item, g);
      viewManager.getPainter(i, item, 0).paint(item, g, new Rectangle(x, 0, d.width, getHeight()));
      x += d.width;
    }
  }
}
